/*
 * Builds TimeOffRepository for Dagger from an API router provider and a data store provider. Each
 * get() fetches the router, then the data store, and hands both to newInstance, which constructs a
 * new repository. The factory keeps nothing between calls.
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
public final class TimeOffRepository_Factory implements Factory<TimeOffRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  public TimeOffRepository_Factory(Provider<ApiRouter> apiRouterProvider, Provider<AppDataStore> dataStoreProvider) {
    this.apiRouterProvider = apiRouterProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public TimeOffRepository get() {
    return newInstance(apiRouterProvider.get(), dataStoreProvider.get());
  }

  public static TimeOffRepository_Factory create(Provider<ApiRouter> apiRouterProvider, Provider<AppDataStore> dataStoreProvider) {
    return new TimeOffRepository_Factory(apiRouterProvider, dataStoreProvider);
  }

  // The argument order follows the repository constructor: router first, data store second.
  public static TimeOffRepository newInstance(ApiRouter apiRouter, AppDataStore dataStore) {
    return new TimeOffRepository(apiRouter, dataStore);
  }
}
