/*
 * Sets the preferences and dataStore fields of a CovidPhotoFragment. injectMembers reads each
 * provider once per call and assigns preferences before dataStore. Each static inject method sets
 * one field directly, so a caller can supply an instance without a provider. The fields must not
 * be private, as this class writes them directly.
 */
package com.raltavo.escmobile.view.covid;

import com.raltavo.escmobile.datasource.datastore.AppDataStore;
import com.raltavo.escmobile.util.Preferences;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CovidPhotoFragment_MembersInjector implements MembersInjector<CovidPhotoFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  public CovidPhotoFragment_MembersInjector(Provider<Preferences> preferencesProvider, Provider<AppDataStore> dataStoreProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MembersInjector<CovidPhotoFragment> create(Provider<Preferences> preferencesProvider, Provider<AppDataStore> dataStoreProvider) {
    return new CovidPhotoFragment_MembersInjector(preferencesProvider, dataStoreProvider);
  }

  @Override
  public void injectMembers(CovidPhotoFragment instance) {
    // The instances are resolved at injection time, not when this injector is created.
    injectPreferences(instance, preferencesProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
  }

  public static void injectPreferences(CovidPhotoFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Replaces the fragment's dataStore field with the given instance.
   */
  public static void injectDataStore(CovidPhotoFragment instance, AppDataStore dataStore) {
    instance.dataStore = dataStore;
  }

}
