/*
 * Exposes AppModule's WorkManager method as a Factory of WorkManager, taking the Context from
 * contextProvider at the moment get() is called.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWorkManager$app_releaseFactory implements Factory<WorkManager> {
  private final AppModule module;

  /**
   * Held as a Provider, so the Context is not obtained until get() runs.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideWorkManager$app_releaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager$app_release(module, contextProvider.get());
  }

  public static AppModule_ProvideWorkManager$app_releaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideWorkManager$app_releaseFactory(module, contextProvider);
  }

  /**
   * Runs the module method with the given Context and throws NullPointerException if it returns
   * null, so callers of get() never receive a null WorkManager.
   */
  public static WorkManager provideWorkManager$app_release(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager$app_release(context));
  }
}
