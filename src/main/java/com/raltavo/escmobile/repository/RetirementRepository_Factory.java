/*
 * Builds RetirementRepository for Dagger from a single ApiRouter provider. Each get() fetches a
 * router and has newInstance construct a new repository around it.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetirementRepository_Factory implements Factory<RetirementRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  public RetirementRepository_Factory(Provider<ApiRouter> apiRouterProvider) {
    this.apiRouterProvider = apiRouterProvider;
  }

  @Override
  public RetirementRepository get() {
    // The router is requested on every call, so the provider's binding decides whether
    // repositories share one router.
    return newInstance(apiRouterProvider.get());
  }

  public static RetirementRepository_Factory create(Provider<ApiRouter> apiRouterProvider) {
    return new RetirementRepository_Factory(apiRouterProvider);
  }

  public static RetirementRepository newInstance(ApiRouter apiRouter) {
    return new RetirementRepository(apiRouter);
  }
}
