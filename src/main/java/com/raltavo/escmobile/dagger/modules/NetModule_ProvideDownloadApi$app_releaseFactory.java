/*
 * Provides DownloadApi straight from NetModule with no other inputs: get() calls the module method
 * and the static helper enforces a non-null result.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.DownloadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvideDownloadApi$app_releaseFactory implements Factory<DownloadApi> {
  private final NetModule module;

  public NetModule_ProvideDownloadApi$app_releaseFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public DownloadApi get() {
    return provideDownloadApi$app_release(module);
  }

  public static NetModule_ProvideDownloadApi$app_releaseFactory create(NetModule module) {
    return new NetModule_ProvideDownloadApi$app_releaseFactory(module);
  }

  public static DownloadApi provideDownloadApi$app_release(NetModule instance) {
    // A null from the module method triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadApi$app_release());
  }
}
