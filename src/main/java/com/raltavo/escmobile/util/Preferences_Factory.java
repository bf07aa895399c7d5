/*
 * Builds Preferences objects from a Context and a Gson instance. get() asks each stored provider
 * for a value and hands both to newInstance, and create() wraps the providers without resolving
 * them.
 */
package com.raltavo.escmobile.util;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public Preferences_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Preferences get() {
    // The Context is requested before the Gson, and each call builds a fresh Preferences from
    // whatever the providers return at that moment.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static Preferences_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new Preferences_Factory(contextProvider, gsonProvider);
  }

  /**
   * Callers who already have both values can build a Preferences here without going through any
   * provider.
   */
  public static Preferences newInstance(Context context, Gson gson) {
    return new Preferences(context, gson);
  }
}
