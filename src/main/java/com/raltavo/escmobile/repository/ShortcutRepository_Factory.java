/*
 * Builds ShortcutRepository for Dagger from an Android Context provider. Each get() fetches the
 * context and constructs a new repository with it through newInstance.
 */
package com.raltavo.escmobile.repository;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShortcutRepository_Factory implements Factory<ShortcutRepository> {
  private final Provider<Context> contextProvider;

  public ShortcutRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortcutRepository get() {
    return newInstance(contextProvider.get());
  }

  public static ShortcutRepository_Factory create(Provider<Context> contextProvider) {
    return new ShortcutRepository_Factory(contextProvider);
  }

  // The context is passed on exactly as the provider supplies it, so the binding decides which
  // Context the repository holds.
  public static ShortcutRepository newInstance(Context context) {
    return new ShortcutRepository(context);
  }
}
