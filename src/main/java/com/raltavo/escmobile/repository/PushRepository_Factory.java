/*
 * Builds PushRepository for Dagger from three providers. Each get() reads the API router, data
 * store and tracker providers in that order and passes the values to newInstance, which constructs
 * a new repository on every call.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;
import com.raltavo.escmobile.net.analytics.Tracker;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushRepository_Factory implements Factory<PushRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<Tracker> trackerProvider;

  public PushRepository_Factory(Provider<ApiRouter> apiRouterProvider, Provider<AppDataStore> dataStoreProvider, Provider<Tracker> trackerProvider) {
    this.apiRouterProvider = apiRouterProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public PushRepository get() {
    return newInstance(apiRouterProvider.get(), dataStoreProvider.get(), trackerProvider.get());
  }

  public static PushRepository_Factory create(Provider<ApiRouter> apiRouterProvider, Provider<AppDataStore> dataStoreProvider, Provider<Tracker> trackerProvider) {
    return new PushRepository_Factory(apiRouterProvider, dataStoreProvider, trackerProvider);
  }

  // Lets a caller that already has the router, data store and tracker build the repository
  // directly, with no provider involved.
  public static PushRepository newInstance(ApiRouter apiRouter, AppDataStore dataStore, Tracker tracker) {
    return new PushRepository(apiRouter, dataStore, tracker);
  }
}
