/*
 * Supplies AccountService instances through Dagger's Factory interface: get reads an
 * AccountRetrofitService, a Preferences, a Context and a Gson from its four providers and hands
 * them to newInstance, which calls the AccountService constructor with them in that order.
 */
package com.raltavo.escmobile.net.service;

import android.content.Context;

import com.google.gson.Gson;
import com.raltavo.escmobile.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountService_Factory implements Factory<AccountService> {
  private final Provider<AccountRetrofitService> accountServiceProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AccountService_Factory(Provider<AccountRetrofitService> accountServiceProvider,
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  // Providers are read only here, not in the constructor, so building the factory does not build
  // any of its dependencies.
  @Override
  public AccountService get() {
    return newInstance(accountServiceProvider.get(), preferencesProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  // Static entry point equivalent to the constructor.
  public static AccountService_Factory create(Provider<AccountRetrofitService> accountServiceProvider,
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AccountService_Factory(accountServiceProvider, preferencesProvider, contextProvider, gsonProvider);
  }

  // Argument order must match the AccountService constructor: service, preferences, context, gson.
  public static AccountService newInstance(AccountRetrofitService accountService,
      Preferences preferences, Context context, Gson gson) {
    return new AccountService(accountService, preferences, context, gson);
  }
}
