/*
 * Builds the Picasso binding from an Android Context and an OkHttpClient, each obtained from its
 * own provider, by passing both to NetModule's matching method. The static provide helper rejects
 * a null result. create builds the factory from the module and the two providers.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final NetModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetModule_ProvidePicasso$app_releaseFactory(NetModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Picasso get() {
    // The context provider is resolved before the client provider on each call, and neither value
    // is stored in this factory.
    return providePicasso$app_release(module, contextProvider.get(), clientProvider.get());
  }

  public static NetModule_ProvidePicasso$app_releaseFactory create(NetModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new NetModule_ProvidePicasso$app_releaseFactory(module, contextProvider, clientProvider);
  }

  public static Picasso providePicasso$app_release(NetModule instance, Context context,
      OkHttpClient client) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns no Picasso
    // instance.
    return Preconditions.checkNotNullFromProvides(instance.providePicasso$app_release(context, client));
  }
}
