/*
 * Provides Tracker objects through AppModule: get() resolves a Context from contextProvider, gives
 * it to the module's tracker method, and rejects a null result.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;

import com.raltavo.escmobile.net.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTracker$app_releaseFactory implements Factory<Tracker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideTracker$app_releaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker get() {
    return provideTracker$app_release(module, contextProvider.get());
  }

  /**
   * create and the constructor take the same arguments; the static provide method below lets code
   * with a module and a Context get a Tracker with no factory at all.
   */
  public static AppModule_ProvideTracker$app_releaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideTracker$app_releaseFactory(module, contextProvider);
  }

  public static Tracker provideTracker$app_release(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTracker$app_release(context));
  }
}
