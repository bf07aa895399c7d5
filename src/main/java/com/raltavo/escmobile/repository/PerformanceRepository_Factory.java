/*
 * Supplies PerformanceRepository instances through Dagger's Factory interface: each get reads the
 * ApiRouter provider once and hands the router to newInstance, which builds a new
 * PerformanceRepository.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PerformanceRepository_Factory implements Factory<PerformanceRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  public PerformanceRepository_Factory(Provider<ApiRouter> apiRouterProvider) {
    this.apiRouterProvider = apiRouterProvider;
  }

  @Override
  public PerformanceRepository get() {
    return newInstance(apiRouterProvider.get());
  }

  // Static counterpart of the constructor; the router provider is stored here and not read until
  // get runs.
  public static PerformanceRepository_Factory create(Provider<ApiRouter> apiRouterProvider) {
    return new PerformanceRepository_Factory(apiRouterProvider);
  }

  public static PerformanceRepository newInstance(ApiRouter apiRouter) {
    return new PerformanceRepository(apiRouter);
  }
}
