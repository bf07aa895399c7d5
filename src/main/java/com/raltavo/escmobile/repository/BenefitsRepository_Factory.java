/*
 * Supplies BenefitsRepository instances through Dagger's Factory interface: get reads a Context,
 * an ApiRouter and an AppDataStore from the providers stored at construction and passes them to
 * newInstance, which creates a new BenefitsRepository each time.
 */
package com.raltavo.escmobile.repository;

import android.content.Context;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BenefitsRepository_Factory implements Factory<BenefitsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiRouter> apiRouterProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  // Only stores the providers; nothing is built until get is called.
  public BenefitsRepository_Factory(Provider<Context> contextProvider,
      Provider<ApiRouter> apiRouterProvider, Provider<AppDataStore> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.apiRouterProvider = apiRouterProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public BenefitsRepository get() {
    return newInstance(contextProvider.get(), apiRouterProvider.get(), dataStoreProvider.get());
  }

  public static BenefitsRepository_Factory create(Provider<Context> contextProvider,
      Provider<ApiRouter> apiRouterProvider, Provider<AppDataStore> dataStoreProvider) {
    return new BenefitsRepository_Factory(contextProvider, apiRouterProvider, dataStoreProvider);
  }

  // Argument order follows the BenefitsRepository constructor: context, router, data store; create
  // and get keep the same order.
  public static BenefitsRepository newInstance(Context context, ApiRouter apiRouter,
      AppDataStore dataStore) {
    return new BenefitsRepository(context, apiRouter, dataStore);
  }
}
