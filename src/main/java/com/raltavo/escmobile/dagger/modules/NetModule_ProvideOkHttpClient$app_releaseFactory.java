/*
 * Assembles the OkHttpClient binding from a PersistentCookieJar and an AppDataStore, each resolved
 * through its own provider, and passes both to NetModule's matching method. The static provide
 * helper rejects a null client, and create builds the factory from the module and both providers.
 */
package com.raltavo.escmobile.dagger.modules;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<PersistentCookieJar> cookieJarProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  public NetModule_ProvideOkHttpClient$app_releaseFactory(NetModule module,
      Provider<PersistentCookieJar> cookieJarProvider, Provider<AppDataStore> dataStoreProvider) {
    this.module = module;
    this.cookieJarProvider = cookieJarProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments from left to right, so the cookie jar provider is resolved before
    // the data store provider on every call, and nothing is cached between calls.
    return provideOkHttpClient$app_release(module, cookieJarProvider.get(), dataStoreProvider.get());
  }

  public static NetModule_ProvideOkHttpClient$app_releaseFactory create(NetModule module,
      Provider<PersistentCookieJar> cookieJarProvider, Provider<AppDataStore> dataStoreProvider) {
    return new NetModule_ProvideOkHttpClient$app_releaseFactory(module, cookieJarProvider, dataStoreProvider);
  }

  public static OkHttpClient provideOkHttpClient$app_release(NetModule instance,
      PersistentCookieJar cookieJar, AppDataStore dataStore) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null, so a
    // missing client fails here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient$app_release(cookieJar, dataStore));
  }
}
