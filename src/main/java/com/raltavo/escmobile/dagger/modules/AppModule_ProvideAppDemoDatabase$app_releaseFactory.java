/*
 * Supplies AppDatabase from AppModule's demo-database method: get() resolves a Context from its
 * provider and hands it to the module method. The factory keeps no result of its own, so every
 * get() calls the module method again.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;

import com.raltavo.escmobile.datasource.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppDemoDatabase$app_releaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppDemoDatabase$app_releaseFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDemoDatabase$app_release(module, contextProvider.get());
  }

  public static AppModule_ProvideAppDemoDatabase$app_releaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideAppDemoDatabase$app_releaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDemoDatabase$app_release(AppModule instance,
      Context context) {
    // A null return from the module becomes a NullPointerException here instead of reaching the
    // code that needs the database.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDemoDatabase$app_release(context));
  }
}
