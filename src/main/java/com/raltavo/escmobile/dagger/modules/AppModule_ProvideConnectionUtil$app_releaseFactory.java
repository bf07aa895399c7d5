/*
 * Produces ConnectionUtil instances for Dagger by feeding a Context from contextProvider into
 * AppModule's matching provide method; a null result makes get() throw NullPointerException.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;

import com.raltavo.escmobile.util.ConnectionUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConnectionUtil$app_releaseFactory implements Factory<ConnectionUtil> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideConnectionUtil$app_releaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionUtil get() {
    // The Context is requested anew on each call, and the module method runs each time, since this
    // factory stores no ConnectionUtil.
    return provideConnectionUtil$app_release(module, contextProvider.get());
  }

  /**
   * Static creation entry that takes the same two dependencies as the constructor.
   */
  public static AppModule_ProvideConnectionUtil$app_releaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideConnectionUtil$app_releaseFactory(module, contextProvider);
  }

  public static ConnectionUtil provideConnectionUtil$app_release(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionUtil$app_release(context));
  }
}
