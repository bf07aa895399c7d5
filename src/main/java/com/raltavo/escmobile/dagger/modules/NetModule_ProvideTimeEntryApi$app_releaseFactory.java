/*
 * Supplies the TimeEntryApi by asking the Retrofit provider for an instance on each get() and
 * passing it to NetModule's provideTimeEntryApi$app_release. Nothing is cached here, so whether
 * the Retrofit or the API object is shared depends on the providers handed to create.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.TimeEntryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideTimeEntryApi$app_releaseFactory implements Factory<TimeEntryApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideTimeEntryApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TimeEntryApi get() {
    return provideTimeEntryApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideTimeEntryApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideTimeEntryApi$app_releaseFactory(module, retrofitProvider);
  }

  public static TimeEntryApi provideTimeEntryApi$app_release(NetModule instance,
      Retrofit retrofit) {
    // A null from the module method becomes an exception here rather than a null dependency.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeEntryApi$app_release(retrofit));
  }
}
