/*
 * Makes AppModule's InputMethodManager method available as a Dagger Factory: each get() asks
 * contextProvider for a Context, passes it to the module, and checks that the returned manager is
 * not null.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInputMethodManager$app_releaseFactory implements Factory<InputMethodManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideInputMethodManager$app_releaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager$app_release(module, contextProvider.get());
  }

  public static AppModule_ProvideInputMethodManager$app_releaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideInputMethodManager$app_releaseFactory(module, contextProvider);
  }

  public static InputMethodManager provideInputMethodManager$app_release(AppModule instance,
      Context context) {
    // If the module yields null for the given Context, checkNotNullFromProvides throws
    // NullPointerException instead of handing a null manager to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideInputMethodManager$app_release(context));
  }
}
