/*
 * Delivers ContactApi to the graph: get() fetches a Retrofit from retrofitProvider, and the static
 * provide helper calls NetModule with it and throws if the module hands back null.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.ContactApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideContactApi$app_releaseFactory implements Factory<ContactApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideContactApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactApi get() {
    // This class keeps no result, so repeated get() calls invoke the module method each time.
    return provideContactApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideContactApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideContactApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ContactApi provideContactApi$app_release(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideContactApi$app_release(retrofit));
  }
}
