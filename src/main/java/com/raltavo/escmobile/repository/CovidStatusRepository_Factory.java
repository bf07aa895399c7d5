/*
 * Supplies CovidStatusRepository instances through Dagger's Factory interface: get reads an
 * AccountService, a SessionRepository, an AppDataStore and a Gson from the four stored providers
 * and passes them to newInstance, which constructs a new CovidStatusRepository on each call.
 */
package com.raltavo.escmobile.repository;

import com.google.gson.Gson;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;
import com.raltavo.escmobile.net.service.AccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CovidStatusRepository_Factory implements Factory<CovidStatusRepository> {
  private final Provider<AccountService> accountServiceProvider;

  // The session repository also comes through a provider, so it is resolved only when get runs,
  // not when this factory is built.
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<Gson> gsonProvider;

  public CovidStatusRepository_Factory(Provider<AccountService> accountServiceProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AppDataStore> dataStoreProvider, Provider<Gson> gsonProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.gsonProvider = gsonProvider;
  }

  // Providers are read left to right in constructor order: account service, session repository,
  // data store, gson.
  @Override
  public CovidStatusRepository get() {
    return newInstance(accountServiceProvider.get(), sessionRepositoryProvider.get(), dataStoreProvider.get(), gsonProvider.get());
  }

  public static CovidStatusRepository_Factory create(
      Provider<AccountService> accountServiceProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<AppDataStore> dataStoreProvider, Provider<Gson> gsonProvider) {
    return new CovidStatusRepository_Factory(accountServiceProvider, sessionRepositoryProvider, dataStoreProvider, gsonProvider);
  }

  // Callable directly with existing objects; no provider is involved.
  public static CovidStatusRepository newInstance(AccountService accountService,
      SessionRepository sessionRepository, AppDataStore dataStore, Gson gson) {
    return new CovidStatusRepository(accountService, sessionRepository, dataStore, gson);
  }
}
