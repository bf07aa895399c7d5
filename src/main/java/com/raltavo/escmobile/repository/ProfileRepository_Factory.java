/*
 * Supplies ProfileRepository instances through Dagger's Factory interface: get reads the stored
 * ApiRouter provider and passes the router to newInstance, which creates a new ProfileRepository
 * each time.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  public ProfileRepository_Factory(Provider<ApiRouter> apiRouterProvider) {
    this.apiRouterProvider = apiRouterProvider;
  }

  @Override
  public ProfileRepository get() {
    return newInstance(apiRouterProvider.get());
  }

  public static ProfileRepository_Factory create(Provider<ApiRouter> apiRouterProvider) {
    return new ProfileRepository_Factory(apiRouterProvider);
  }

  // Builds from a router already in hand, so callers outside injection can use it without a
  // provider.
  public static ProfileRepository newInstance(ApiRouter apiRouter) {
    return new ProfileRepository(apiRouter);
  }
}
