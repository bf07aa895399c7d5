/*
 * Supplies FileRepository instances through Dagger's Factory interface: get reads an
 * AccountService, an ApiRouter and a Context from its providers and passes them to newInstance,
 * which constructs a new FileRepository on every call.
 */
package com.raltavo.escmobile.repository;

import android.content.Context;

import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import com.raltavo.escmobile.net.service.AccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileRepository_Factory implements Factory<FileRepository> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiRouter> apiRouterProvider;

  private final Provider<Context> contextProvider;

  // Only stores the three providers; the service, router and context are not fetched until get
  // runs.
  public FileRepository_Factory(Provider<AccountService> accountServiceProvider,
      Provider<ApiRouter> apiRouterProvider, Provider<Context> contextProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.apiRouterProvider = apiRouterProvider;
    this.contextProvider = contextProvider;
  }

  // Each call returns a distinct repository.
  @Override
  public FileRepository get() {
    return newInstance(accountServiceProvider.get(), apiRouterProvider.get(), contextProvider.get());
  }

  public static FileRepository_Factory create(Provider<AccountService> accountServiceProvider,
      Provider<ApiRouter> apiRouterProvider, Provider<Context> contextProvider) {
    return new FileRepository_Factory(accountServiceProvider, apiRouterProvider, contextProvider);
  }

  // Argument order matches the FileRepository constructor: account service, router, context.
  public static FileRepository newInstance(AccountService accountService, ApiRouter apiRouter,
      Context context) {
    return new FileRepository(accountService, apiRouter, context);
  }
}
