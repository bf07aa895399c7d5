/*
 * Provides PtoApi by fetching a Retrofit through retrofitProvider and passing it to NetModule's
 * matching method; the static helper enforces a non-null result, and create builds the factory.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.PtoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidePtoApi$app_releaseFactory implements Factory<PtoApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidePtoApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PtoApi get() {
    // Because nothing is cached here, every get() gives the module a chance to return a new
    // PtoApi.
    return providePtoApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvidePtoApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidePtoApi$app_releaseFactory(module, retrofitProvider);
  }

  public static PtoApi providePtoApi$app_release(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePtoApi$app_release(retrofit));
  }
}
