/*
 * Supplies the TimeOffApi from NetModule's provideTimeOffItaApi$app_release, feeding it a Retrofit
 * fetched from the provider on every get(). The factory holds only the module and the provider, so
 * any sharing of instances depends on how that provider is scoped.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.TimeOffApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideTimeOffItaApi$app_releaseFactory implements Factory<TimeOffApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideTimeOffItaApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TimeOffApi get() {
    return provideTimeOffItaApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideTimeOffItaApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideTimeOffItaApi$app_releaseFactory(module, retrofitProvider);
  }

  public static TimeOffApi provideTimeOffItaApi$app_release(NetModule instance, Retrofit retrofit) {
    // A null result from the module throws here instead of being injected as a missing API.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeOffItaApi$app_release(retrofit));
  }
}
