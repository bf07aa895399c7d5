/*
 * Produces AccountRetrofitService for injection: get() resolves a Retrofit through
 * retrofitProvider and passes it to NetModule, and the static provide method rejects a null
 * return. The factory holds only the module and the provider, both fixed at construction.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.net.service.AccountRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideAccountService$app_releaseFactory implements Factory<AccountRetrofitService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAccountService$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountRetrofitService get() {
    return provideAccountService$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideAccountService$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAccountService$app_releaseFactory(module, retrofitProvider);
  }

  public static AccountRetrofitService provideAccountService$app_release(NetModule instance,
      Retrofit retrofit) {
    // If the module method returns null, this call throws a NullPointerException instead of
    // passing the null on to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountService$app_release(retrofit));
  }
}
