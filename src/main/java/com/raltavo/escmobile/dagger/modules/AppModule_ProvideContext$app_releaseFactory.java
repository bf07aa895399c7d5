/*
 * Supplies the Context binding by passing the App from appProvider to AppModule's context method
 * and refusing a null result with a NullPointerException.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;

import com.raltavo.escmobile.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContext$app_releaseFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideContext$app_releaseFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    // appProvider.get() runs before the module method, so a failure to obtain the App surfaces
    // here before any Context is made.
    return provideContext$app_release(module, appProvider.get());
  }

  public static AppModule_ProvideContext$app_releaseFactory create(AppModule module,
      Provider<App> appProvider) {
    return new AppModule_ProvideContext$app_releaseFactory(module, appProvider);
  }

  public static Context provideContext$app_release(AppModule instance, App app) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext$app_release(app));
  }
}
