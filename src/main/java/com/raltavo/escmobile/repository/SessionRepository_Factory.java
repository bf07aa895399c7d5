/*
 * Builds SessionRepository for Dagger from nine providers: the API router, cookie jar, data store,
 * tracker, biometrics helper, database and tracer, plus ShortcutRepository and BenefitsRepository.
 * Each get() pulls one value from every provider in field order and hands them to newInstance,
 * which calls the constructor, so each call returns a new SessionRepository. Two of the arguments
 * are repositories themselves, so building a session repository also runs their providers, and
 * those providers resolve their own dependencies first.
 */
package com.raltavo.escmobile.repository;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import com.raltavo.escmobile.datasource.database.AppDatabase;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.net.performance.Tracer;
import com.raltavo.escmobile.util.BiometricsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionRepository_Factory implements Factory<SessionRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  private final Provider<PersistentCookieJar> cookieJarProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<BiometricsUtil> biometricsUtilProvider;

  // The other repositories also arrive as providers, so they are requested only when get() runs,
  // not when this factory is created.
  private final Provider<ShortcutRepository> shortcutRepositoryProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<BenefitsRepository> benefitsRepositoryProvider;

  private final Provider<Tracer> tracerProvider;

  public SessionRepository_Factory(Provider<ApiRouter> apiRouterProvider, Provider<PersistentCookieJar> cookieJarProvider, Provider<AppDataStore> dataStoreProvider, Provider<Tracker> trackerProvider, Provider<BiometricsUtil> biometricsUtilProvider, Provider<ShortcutRepository> shortcutRepositoryProvider, Provider<AppDatabase> databaseProvider, Provider<BenefitsRepository> benefitsRepositoryProvider, Provider<Tracer> tracerProvider) {
    this.apiRouterProvider = apiRouterProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.trackerProvider = trackerProvider;
    this.biometricsUtilProvider = biometricsUtilProvider;
    this.shortcutRepositoryProvider = shortcutRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.benefitsRepositoryProvider = benefitsRepositoryProvider;
    this.tracerProvider = tracerProvider;
  }

  @Override
  public SessionRepository get() {
    // The providers run left to right: the shortcut repository provider runs before the database
    // provider, and the benefits repository provider runs after it. A failure in any of them stops
    // construction, and no partial object is returned.
    return newInstance(apiRouterProvider.get(), cookieJarProvider.get(), dataStoreProvider.get(), trackerProvider.get(), biometricsUtilProvider.get(), shortcutRepositoryProvider.get(), databaseProvider.get(), benefitsRepositoryProvider.get(), tracerProvider.get());
  }

  public static SessionRepository_Factory create(Provider<ApiRouter> apiRouterProvider, Provider<PersistentCookieJar> cookieJarProvider, Provider<AppDataStore> dataStoreProvider, Provider<Tracker> trackerProvider, Provider<BiometricsUtil> biometricsUtilProvider, Provider<ShortcutRepository> shortcutRepositoryProvider, Provider<AppDatabase> databaseProvider, Provider<BenefitsRepository> benefitsRepositoryProvider, Provider<Tracer> tracerProvider) {
    return new SessionRepository_Factory(apiRouterProvider, cookieJarProvider, dataStoreProvider, trackerProvider, biometricsUtilProvider, shortcutRepositoryProvider, databaseProvider, benefitsRepositoryProvider, tracerProvider);
  }

  // All nine parameter types differ, so passing the arguments in the wrong order fails to compile
  // instead of mixing up values.
  public static SessionRepository newInstance(ApiRouter apiRouter, PersistentCookieJar cookieJar, AppDataStore dataStore, Tracker tracker, BiometricsUtil biometricsUtil, ShortcutRepository shortcutRepository, AppDatabase database, BenefitsRepository benefitsRepository, Tracer tracer) {
    return new SessionRepository(apiRouter, cookieJar, dataStore, tracker, biometricsUtil, shortcutRepository, database, benefitsRepository, tracer);
  }
}
