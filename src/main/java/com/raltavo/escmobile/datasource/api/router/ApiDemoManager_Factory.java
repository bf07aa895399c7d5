/*
 * Supplies ApiDemoManager objects through Dagger's Factory contract. Each get call reads one
 * AppDataStore from the provider and builds a new manager with it through newInstance.
 */
package com.raltavo.escmobile.datasource.api.router;

import com.raltavo.escmobile.datasource.datastore.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiDemoManager_Factory implements Factory<ApiDemoManager> {
  private final Provider<AppDataStore> dataStoreProvider;

  public ApiDemoManager_Factory(Provider<AppDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ApiDemoManager get() {
    return newInstance(dataStoreProvider.get());
  }

  public static ApiDemoManager_Factory create(Provider<AppDataStore> dataStoreProvider) {
    return new ApiDemoManager_Factory(dataStoreProvider);
  }

  /**
   * Builds a manager directly from an existing store, with no provider involved.
   */
  public static ApiDemoManager newInstance(AppDataStore dataStore) {
    return new ApiDemoManager(dataStore);
  }
}
