/*
 * Supplies PayrollRepository instances through Dagger's Factory interface: get reads the ApiRouter
 * provider and passes the router to newInstance, which constructs a new PayrollRepository on every
 * call.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayrollRepository_Factory implements Factory<PayrollRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  // Keeps the provider unresolved, so the router is fetched only when get runs.
  public PayrollRepository_Factory(Provider<ApiRouter> apiRouterProvider) {
    this.apiRouterProvider = apiRouterProvider;
  }

  @Override
  public PayrollRepository get() {
    return newInstance(apiRouterProvider.get());
  }

  public static PayrollRepository_Factory create(Provider<ApiRouter> apiRouterProvider) {
    return new PayrollRepository_Factory(apiRouterProvider);
  }

  public static PayrollRepository newInstance(ApiRouter apiRouter) {
    return new PayrollRepository(apiRouter);
  }
}
