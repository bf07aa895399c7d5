/*
 * Builds the Retrofit instance used for injection. It pulls a Gson and an OkHttpClient from their
 * providers and hands both to NetModule's provideRetrofit$app_release. get() resolves both
 * dependencies again on every call and keeps no result. The static method lets a caller invoke the
 * module directly with values it already holds.
 */
package com.raltavo.escmobile.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetModule_ProvideRetrofit$app_releaseFactory(NetModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit$app_release(module, gsonProvider.get(), clientProvider.get());
  }

  public static NetModule_ProvideRetrofit$app_releaseFactory create(NetModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new NetModule_ProvideRetrofit$app_releaseFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideRetrofit$app_release(NetModule instance, Gson gson,
      OkHttpClient client) {
    // checkNotNullFromProvides throws instead of letting a null Retrofit reach the places it is
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit$app_release(gson, client));
  }
}
