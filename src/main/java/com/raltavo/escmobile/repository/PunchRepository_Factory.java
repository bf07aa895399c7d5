/*
 * Builds PunchRepository instances for Dagger. The constructor, or create, stores seven providers.
 * Each get() asks every provider for a value and passes the values, in constructor order, to
 * newInstance, which calls the repository constructor. The factory keeps no other state, so every
 * get() returns a new repository; whether its dependencies are shared is decided by the providers.
 */
package com.raltavo.escmobile.repository;

import androidx.work.WorkManager;
import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import com.raltavo.escmobile.datasource.database.AppDatabase;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.util.ConnectionUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PunchRepository_Factory implements Factory<PunchRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  private final Provider<AppDatabase> mainDatabaseProvider;

  // This provider has the same type as the main database provider, so only position tells them
  // apart. Swapping these two arguments in create, the constructor or newInstance still compiles,
  // but it hands the repository the other database.
  private final Provider<AppDatabase> demoDatabaseProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<WorkManager> workManagerProvider;

  public PunchRepository_Factory(Provider<ApiRouter> apiRouterProvider, Provider<AppDatabase> mainDatabaseProvider, Provider<AppDatabase> demoDatabaseProvider, Provider<AppDataStore> dataStoreProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<Tracker> trackerProvider, Provider<WorkManager> workManagerProvider) {
    this.apiRouterProvider = apiRouterProvider;
    this.mainDatabaseProvider = mainDatabaseProvider;
    this.demoDatabaseProvider = demoDatabaseProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.trackerProvider = trackerProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public PunchRepository get() {
    // Java evaluates the arguments left to right, so the providers run from apiRouter to
    // workManager. If any provider throws, no repository is built.
    return newInstance(apiRouterProvider.get(), mainDatabaseProvider.get(), demoDatabaseProvider.get(), dataStoreProvider.get(), connectionUtilProvider.get(), trackerProvider.get(), workManagerProvider.get());
  }

  public static PunchRepository_Factory create(Provider<ApiRouter> apiRouterProvider, Provider<AppDatabase> mainDatabaseProvider, Provider<AppDatabase> demoDatabaseProvider, Provider<AppDataStore> dataStoreProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<Tracker> trackerProvider, Provider<WorkManager> workManagerProvider) {
    return new PunchRepository_Factory(apiRouterProvider, mainDatabaseProvider, demoDatabaseProvider, dataStoreProvider, connectionUtilProvider, trackerProvider, workManagerProvider);
  }

  // Being static, this lets a caller that already holds the seven dependencies build the
  // repository without providers. The argument order has to follow the repository constructor.
  public static PunchRepository newInstance(ApiRouter apiRouter, AppDatabase mainDatabase, AppDatabase demoDatabase, AppDataStore dataStore, ConnectionUtil connectionUtil, Tracker tracker, WorkManager workManager) {
    return new PunchRepository(apiRouter, mainDatabase, demoDatabase, dataStore, connectionUtil, tracker, workManager);
  }
}
