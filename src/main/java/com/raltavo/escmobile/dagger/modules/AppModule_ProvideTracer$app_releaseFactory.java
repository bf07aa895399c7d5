/*
 * Wraps AppModule's Tracer method as a Dagger Factory; it needs only the module instance and no
 * Provider dependencies, and each get() calls the method again.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.net.performance.Tracer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTracer$app_releaseFactory implements Factory<Tracer> {
  private final AppModule module;

  public AppModule_ProvideTracer$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Tracer get() {
    return provideTracer$app_release(module);
  }

  public static AppModule_ProvideTracer$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvideTracer$app_releaseFactory(module);
  }

  public static Tracer provideTracer$app_release(AppModule instance) {
    // A null Tracer from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTracer$app_release());
  }
}
