/*
 * Adapts AppModule's main-database method into a Factory of AppDatabase, resolving the Context
 * lazily from contextProvider on each get() call.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;

import com.raltavo.escmobile.datasource.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppMainDatabase$app_releaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both dependencies are stored as given; nothing is resolved until get() runs.
   */
  public AppModule_ProvideAppMainDatabase$app_releaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppMainDatabase$app_release(module, contextProvider.get());
  }

  public static AppModule_ProvideAppMainDatabase$app_releaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAppMainDatabase$app_releaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppMainDatabase$app_release(AppModule instance, Context context) {
    // Rejects a null database from the module with a NullPointerException, so any AppDatabase
    // handed out by this path is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppMainDatabase$app_release(context));
  }
}
