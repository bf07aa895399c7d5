/*
 * Supplies AccountActivationRepository instances through Dagger's Factory interface by pairing an
 * ApiRouter with an AppDataStore: get reads both providers on each call and passes them to
 * newInstance, which builds a new repository.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountActivationRepository_Factory implements Factory<AccountActivationRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  public AccountActivationRepository_Factory(Provider<ApiRouter> apiRouterProvider,
      Provider<AppDataStore> dataStoreProvider) {
    this.apiRouterProvider = apiRouterProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  // Every call yields a new repository; the providers are queried again each time rather than
  // cached in this factory.
  @Override
  public AccountActivationRepository get() {
    return newInstance(apiRouterProvider.get(), dataStoreProvider.get());
  }

  public static AccountActivationRepository_Factory create(
      Provider<ApiRouter> apiRouterProvider, Provider<AppDataStore> dataStoreProvider) {
    return new AccountActivationRepository_Factory(apiRouterProvider, dataStoreProvider);
  }

  // Usable without providers when both dependencies are already in hand.
  public static AccountActivationRepository newInstance(ApiRouter apiRouter,
      AppDataStore dataStore) {
    return new AccountActivationRepository(apiRouter, dataStore);
  }
}
