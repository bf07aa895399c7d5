/*
 * Fills the injectable fields of a BaseActivity from six providers. injectMembers resolves each
 * provider once per call and writes the results into the activity, starting with the Android
 * injector that the DaggerAppCompatActivity superclass needs. The public static inject methods
 * each set one field directly and can also be called on their own.
 */
package com.raltavo.escmobile.view.common;

import androidx.lifecycle.ViewModelProvider;

import com.raltavo.escmobile.datasource.datastore.AppDataStore;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.util.ConnectionUtil;
import com.raltavo.escmobile.util.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * The providers are stored unresolved, so nothing is fetched until injectMembers runs, and each
 * activity gets whatever its provider returns at that moment.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Tracker> trackerProvider, Provider<Preferences> preferencesProvider,
      Provider<AppDataStore> dataStoreProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.trackerProvider = trackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Tracker> trackerProvider, Provider<Preferences> preferencesProvider,
      Provider<AppDataStore> dataStoreProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    // The return type is MembersInjector rather than this class, so callers depend only on the
    // injectMembers contract.
    return new BaseActivity_MembersInjector(androidInjectorProvider, trackerProvider, preferencesProvider, dataStoreProvider, viewModelFactoryProvider, connectionUtilProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The superclass field is filled first through the superclass's own injector, and only then
    // are the BaseActivity fields set.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each provider is asked once per activity, so an unscoped binding would give each activity
    // its own Tracker, Preferences, data store, view model factory and ConnectionUtil.
    injectTracker(instance, trackerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConnectionUtil(instance, connectionUtilProvider.get());
  }

  /**
   * These setters write to BaseActivity fields directly from this package, so those fields must
   * stay visible within com.raltavo.escmobile.view.common; making them private would stop this
   * class from compiling.
   */
  public static void injectTracker(BaseActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectPreferences(BaseActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDataStore(BaseActivity instance, AppDataStore dataStore) {
    instance.dataStore = dataStore;
  }

  /**
   * The factory stored here is the object that BaseActivity code can pass to ViewModelProvider
   * when it creates view models.
   */
  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConnectionUtil(BaseActivity instance, ConnectionUtil connectionUtil) {
    instance.connectionUtil = connectionUtil;
  }
}
