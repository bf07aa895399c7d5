/*
 * Supplies PaycheckRepository instances through Dagger's Factory interface: get reads an ApiRouter
 * and a Tracker from the stored providers and passes them to newInstance, which builds a new
 * PaycheckRepository on each call.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import com.raltavo.escmobile.net.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaycheckRepository_Factory implements Factory<PaycheckRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  // The tracker is resolved on each get call, like the router, not once when the factory is built.
  private final Provider<Tracker> trackerProvider;

  public PaycheckRepository_Factory(Provider<ApiRouter> apiRouterProvider,
      Provider<Tracker> trackerProvider) {
    this.apiRouterProvider = apiRouterProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public PaycheckRepository get() {
    return newInstance(apiRouterProvider.get(), trackerProvider.get());
  }

  public static PaycheckRepository_Factory create(Provider<ApiRouter> apiRouterProvider,
      Provider<Tracker> trackerProvider) {
    return new PaycheckRepository_Factory(apiRouterProvider, trackerProvider);
  }

  // Usable directly when the router and tracker are at hand.
  public static PaycheckRepository newInstance(ApiRouter apiRouter, Tracker tracker) {
    return new PaycheckRepository(apiRouter, tracker);
  }
}
