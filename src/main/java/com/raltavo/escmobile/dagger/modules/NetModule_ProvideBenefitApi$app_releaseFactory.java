/*
 * Provides BenefitApi by passing a Retrofit obtained from its provider to NetModule's matching
 * method. get() and the static provide helper share the same path, so the null check applies to
 * both.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.BenefitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideBenefitApi$app_releaseFactory implements Factory<BenefitApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideBenefitApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BenefitApi get() {
    // The Retrofit is fetched from the provider at call time rather than in the constructor, so
    // creating the factory does not build a Retrofit.
    return provideBenefitApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideBenefitApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideBenefitApi$app_releaseFactory(module, retrofitProvider);
  }

  public static BenefitApi provideBenefitApi$app_release(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideBenefitApi$app_release(retrofit));
  }
}
