/*
 * Supplies ConfigurationRepository instances through Dagger's Factory interface: get reads an
 * ApiRouter and an AppDataStore from the stored providers and gives them to newInstance, which
 * constructs a new repository each time.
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
public final class ConfigurationRepository_Factory implements Factory<ConfigurationRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  public ConfigurationRepository_Factory(Provider<ApiRouter> apiRouterProvider,
      Provider<AppDataStore> dataStoreProvider) {
    this.apiRouterProvider = apiRouterProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  // Both providers are queried on every call, router first, then data store.
  @Override
  public ConfigurationRepository get() {
    return newInstance(apiRouterProvider.get(), dataStoreProvider.get());
  }

  public static ConfigurationRepository_Factory create(Provider<ApiRouter> apiRouterProvider,
      Provider<AppDataStore> dataStoreProvider) {
    return new ConfigurationRepository_Factory(apiRouterProvider, dataStoreProvider);
  }

  // Builds the repository directly from ready dependencies, bypassing the providers.
  public static ConfigurationRepository newInstance(ApiRouter apiRouter, AppDataStore dataStore) {
    return new ConfigurationRepository(apiRouter, dataStore);
  }
}
