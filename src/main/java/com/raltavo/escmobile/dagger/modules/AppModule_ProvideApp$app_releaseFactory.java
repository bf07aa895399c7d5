/*
 * Exposes AppModule's app-providing method as a Dagger Factory of Application: each get() pulls an
 * App from appProvider, passes it to the module, and fails with a NullPointerException if the
 * module returns null.
 */
package com.raltavo.escmobile.dagger.modules;

import android.app.Application;

import com.raltavo.escmobile.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApp$app_releaseFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideApp$app_releaseFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Application get() {
    return provideApp$app_release(module, appProvider.get());
  }

  public static AppModule_ProvideApp$app_releaseFactory create(AppModule module,
      Provider<App> appProvider) {
    return new AppModule_ProvideApp$app_releaseFactory(module, appProvider);
  }

  /**
   * Static, so callers holding a module and an App can obtain the Application without building a
   * factory instance.
   */
  public static Application provideApp$app_release(AppModule instance, App app) {
    return Preconditions.checkNotNullFromProvides(instance.provideApp$app_release(app));
  }
}
