/*
 * Supplies ClockRepository instances through Dagger's Factory interface: get reads a Context and
 * an AppDataStore from its providers and passes them to newInstance, which builds a new
 * ClockRepository on each call.
 */
package com.raltavo.escmobile.repository;

import android.content.Context;

import com.raltavo.escmobile.datasource.datastore.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClockRepository_Factory implements Factory<ClockRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  // The providers are kept, not resolved, so the Context and data store are fetched fresh on every
  // get.
  public ClockRepository_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ClockRepository get() {
    return newInstance(contextProvider.get(), dataStoreProvider.get());
  }

  public static ClockRepository_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> dataStoreProvider) {
    return new ClockRepository_Factory(contextProvider, dataStoreProvider);
  }

  public static ClockRepository newInstance(Context context, AppDataStore dataStore) {
    return new ClockRepository(context, dataStore);
  }
}
