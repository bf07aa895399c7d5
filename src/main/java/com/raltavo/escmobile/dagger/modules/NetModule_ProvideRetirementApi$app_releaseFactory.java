/*
 * Hands out RetirementApi by resolving a Retrofit from its provider and passing it to NetModule.
 * The static provide method applies the null check, so get() and direct callers get the same
 * guarantee.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.RetirementApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetirementApi$app_releaseFactory implements Factory<RetirementApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideRetirementApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetirementApi get() {
    return provideRetirementApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideRetirementApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideRetirementApi$app_releaseFactory(module, retrofitProvider);
  }

  public static RetirementApi provideRetirementApi$app_release(NetModule instance,
      Retrofit retrofit) {
    // A null from the module method throws a NullPointerException here rather than being passed on
    // to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideRetirementApi$app_release(retrofit));
  }
}
