/*
 * Builds TimeEntryRepository for Dagger around one ApiRouter provider. get() reads the provider,
 * and newInstance constructs a new repository with that router on every call.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeEntryRepository_Factory implements Factory<TimeEntryRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  public TimeEntryRepository_Factory(Provider<ApiRouter> apiRouterProvider) {
    this.apiRouterProvider = apiRouterProvider;
  }

  @Override
  public TimeEntryRepository get() {
    return newInstance(apiRouterProvider.get());
  }

  public static TimeEntryRepository_Factory create(Provider<ApiRouter> apiRouterProvider) {
    return new TimeEntryRepository_Factory(apiRouterProvider);
  }

  // A static entry point for building the repository from a router already in hand, with no
  // provider.
  public static TimeEntryRepository newInstance(ApiRouter apiRouter) {
    return new TimeEntryRepository(apiRouter);
  }
}
