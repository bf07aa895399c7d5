/*
 * Injects dependencies into App fields for Dagger. The instance holds one provider per dependency,
 * and on each injectMembers call it fetches a value from every provider and assigns it. The static
 * inject methods write the fields directly, so App must expose dataStore, sessionRepository and
 * workManager as non-private fields. create is a factory equivalent to the constructor.
 */
package com.raltavo.escmobile;

import androidx.work.WorkManager;

import com.raltavo.escmobile.datasource.datastore.AppDataStore;
import com.raltavo.escmobile.repository.SessionRepository;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
   private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
   private final Provider<AppDataStore> dataStoreProvider;
   private final Provider<SessionRepository> sessionRepositoryProvider;
   private final Provider<WorkManager> workManagerProvider;

   public App_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<AppDataStore> dataStoreProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<WorkManager> workManagerProvider) {
      this.androidInjectorProvider = androidInjectorProvider;
      this.dataStoreProvider = dataStoreProvider;
      this.sessionRepositoryProvider = sessionRepositoryProvider;
      this.workManagerProvider = workManagerProvider;
   }

   public static MembersInjector<App> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<AppDataStore> dataStoreProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<WorkManager> workManagerProvider) {
      return new App_MembersInjector(androidInjectorProvider, dataStoreProvider, sessionRepositoryProvider, workManagerProvider);
   }

   @Override
   public void injectMembers(App instance) {
      // The Android injector is set first through dagger-android's helper, then the three App
      // fields. Each get() runs once per injection, so an unscoped provider hands out a fresh
      // object every time.
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, this.androidInjectorProvider.get());
      injectDataStore(instance, this.dataStoreProvider.get());
      injectSessionRepository(instance, this.sessionRepositoryProvider.get());
      injectWorkManager(instance, this.workManagerProvider.get());
   }

   /**
    * Assigns the given value as is, null included, and can be called without any provider.
    */
   public static void injectDataStore(App instance, AppDataStore dataStore) {
      instance.dataStore = dataStore;
   }

   public static void injectSessionRepository(App instance, SessionRepository sessionRepository) {
      instance.sessionRepository = sessionRepository;
   }

   public static void injectWorkManager(App instance, WorkManager workManager) {
      instance.workManager = workManager;
   }
}
