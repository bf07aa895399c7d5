/*
 * Hands out AccountApi by asking retrofitProvider for a Retrofit and passing it to NetModule's
 * matching method; the static helper checks that the result is not null. create is the entry point
 * for building the factory from a module and a provider.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideAccountApi$app_releaseFactory implements Factory<AccountApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAccountApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    // Nothing is cached here, so each get() asks the provider again and re-runs the module method.
    return provideAccountApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideAccountApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  public static AccountApi provideAccountApi$app_release(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountApi$app_release(retrofit));
  }
}
