/*
 * Produces PerformanceApi for injection: get() obtains a Retrofit from its provider, hands it to
 * NetModule, and the static helper throws if the module returns null.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.PerformanceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidePerformanceApi$app_releaseFactory implements Factory<PerformanceApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidePerformanceApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PerformanceApi get() {
    return providePerformanceApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvidePerformanceApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidePerformanceApi$app_releaseFactory(module, retrofitProvider);
  }

  public static PerformanceApi providePerformanceApi$app_release(NetModule instance,
      Retrofit retrofit) {
    // The non-null check means a module method that returns null fails here, rather than failing
    // later inside whatever class injected the API.
    return Preconditions.checkNotNullFromProvides(instance.providePerformanceApi$app_release(retrofit));
  }
}
