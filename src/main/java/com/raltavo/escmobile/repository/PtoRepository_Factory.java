/*
 * A Dagger factory for PtoRepository. Every get call asks the ApiRouter provider for a router and
 * returns a new PtoRepository built around it.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PtoRepository_Factory implements Factory<PtoRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  public PtoRepository_Factory(Provider<ApiRouter> apiRouterProvider) {
    this.apiRouterProvider = apiRouterProvider;
  }

  @Override
  public PtoRepository get() {
    // The router is requested here on each call, not when the factory is constructed.
    return newInstance(apiRouterProvider.get());
  }

  public static PtoRepository_Factory create(Provider<ApiRouter> apiRouterProvider) {
    return new PtoRepository_Factory(apiRouterProvider);
  }

  // Builds the repository directly from an ApiRouter, without going through a provider.
  public static PtoRepository newInstance(ApiRouter apiRouter) {
    return new PtoRepository(apiRouter);
  }
}
