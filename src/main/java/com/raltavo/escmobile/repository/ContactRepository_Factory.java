/*
 * Supplies ContactRepository instances through Dagger's Factory interface: get reads the single
 * ApiRouter provider and passes its value to newInstance, which builds a new ContactRepository on
 * every call.
 */
package com.raltavo.escmobile.repository;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactRepository_Factory implements Factory<ContactRepository> {
  private final Provider<ApiRouter> apiRouterProvider;

  public ContactRepository_Factory(Provider<ApiRouter> apiRouterProvider) {
    this.apiRouterProvider = apiRouterProvider;
  }

  @Override
  public ContactRepository get() {
    return newInstance(apiRouterProvider.get());
  }

  public static ContactRepository_Factory create(Provider<ApiRouter> apiRouterProvider) {
    return new ContactRepository_Factory(apiRouterProvider);
  }

  // Takes a ready ApiRouter, so no provider is consulted here.
  public static ContactRepository newInstance(ApiRouter apiRouter) {
    return new ContactRepository(apiRouter);
  }
}
