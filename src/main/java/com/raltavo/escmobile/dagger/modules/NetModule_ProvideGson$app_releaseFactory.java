/*
 * Provides Gson by calling NetModule with no arguments; the static helper throws if the module
 * returns null.
 */
package com.raltavo.escmobile.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final NetModule module;

  public NetModule_ProvideGson$app_releaseFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // The module method runs again on each get(), since this factory caches nothing.
    return provideGson$app_release(module);
  }

  public static NetModule_ProvideGson$app_releaseFactory create(NetModule module) {
    return new NetModule_ProvideGson$app_releaseFactory(module);
  }

  public static Gson provideGson$app_release(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson$app_release());
  }
}
