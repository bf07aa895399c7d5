/*
 * Supplies AppDataStore instances through Dagger's Factory interface: each call to get reads a
 * Context, a Gson and a Preferences from the providers kept by the constructor and passes them to
 * newInstance, which builds a new AppDataStore.
 */
package com.raltavo.escmobile.datasource.datastore;

import android.content.Context;

import com.google.gson.Gson;
import com.raltavo.escmobile.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppDataStore_Factory implements Factory<AppDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Preferences> oldPrefProvider;

  public AppDataStore_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Preferences> oldPrefProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.oldPrefProvider = oldPrefProvider;
  }

  // A new AppDataStore comes out of every call; whether the three arguments are shared between
  // calls depends on what each provider returns.
  @Override
  public AppDataStore get() {
    return newInstance(contextProvider.get(), gsonProvider.get(), oldPrefProvider.get());
  }

  public static AppDataStore_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<Preferences> oldPrefProvider) {
    return new AppDataStore_Factory(contextProvider, gsonProvider, oldPrefProvider);
  }

  public static AppDataStore newInstance(Context context, Gson gson, Preferences oldPref) {
    return new AppDataStore(context, gson, oldPref);
  }
}
