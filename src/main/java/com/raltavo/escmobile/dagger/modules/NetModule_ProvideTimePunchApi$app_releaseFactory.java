/*
 * Supplies the TimePunchApi by calling NetModule's provideTimePunchApi$app_release with a Retrofit
 * fetched from the provider on each get(). The static create and provide methods let callers build
 * the factory or call the module without an instance of this class.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.TimePunchApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideTimePunchApi$app_releaseFactory implements Factory<TimePunchApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideTimePunchApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TimePunchApi get() {
    return provideTimePunchApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideTimePunchApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideTimePunchApi$app_releaseFactory(module, retrofitProvider);
  }

  public static TimePunchApi provideTimePunchApi$app_release(NetModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides turns a null return from the module into an exception at this
    // point.
    return Preconditions.checkNotNullFromProvides(instance.provideTimePunchApi$app_release(retrofit));
  }
}
