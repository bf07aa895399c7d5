/*
 * Supplies DashboardRepository instances through Dagger's Factory interface: get reads five
 * providers, for an AppDataStore, an ApiRouter, a ClockRepository, a PunchRepository and a
 * Tracker, and passes their values to newInstance, which builds a new DashboardRepository on every
 * call.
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
public final class DashboardRepository_Factory implements Factory<DashboardRepository> {
  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<ApiRouter> apiRouterProvider;

  // The clock and punch repositories are held as providers, so they are resolved only when get
  // runs rather than when this factory is made.
  private final Provider<ClockRepository> clockRepositoryProvider;

  private final Provider<PunchRepository> punchRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  public DashboardRepository_Factory(Provider<AppDataStore> dataStoreProvider,
      Provider<ApiRouter> apiRouterProvider, Provider<ClockRepository> clockRepositoryProvider,
      Provider<PunchRepository> punchRepositoryProvider, Provider<Tracker> trackerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.apiRouterProvider = apiRouterProvider;
    this.clockRepositoryProvider = clockRepositoryProvider;
    this.punchRepositoryProvider = punchRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  // Values are passed in the DashboardRepository constructor's order: data store, router, clock
  // repository, punch repository, tracker.
  @Override
  public DashboardRepository get() {
    return newInstance(dataStoreProvider.get(), apiRouterProvider.get(), clockRepositoryProvider.get(), punchRepositoryProvider.get(), trackerProvider.get());
  }

  // Static shortcut for the constructor, taking the same five providers in the same order.
  public static DashboardRepository_Factory create(Provider<AppDataStore> dataStoreProvider,
      Provider<ApiRouter> apiRouterProvider, Provider<ClockRepository> clockRepositoryProvider,
      Provider<PunchRepository> punchRepositoryProvider, Provider<Tracker> trackerProvider) {
    return new DashboardRepository_Factory(dataStoreProvider, apiRouterProvider, clockRepositoryProvider, punchRepositoryProvider, trackerProvider);
  }

  // Builds the repository from already resolved objects, without any provider.
  public static DashboardRepository newInstance(AppDataStore dataStore, ApiRouter apiRouter,
      ClockRepository clockRepository, PunchRepository punchRepository, Tracker tracker) {
    return new DashboardRepository(dataStore, apiRouter, clockRepository, punchRepository, tracker);
  }
}
