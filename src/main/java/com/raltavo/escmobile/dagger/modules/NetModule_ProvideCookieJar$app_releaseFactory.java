/*
 * Builds the PersistentCookieJar binding from an Android Context: get() resolves the context
 * through contextProvider and passes it to NetModule, and the static helper rejects a null cookie
 * jar. This is the only dependency the factory reads.
 */
package com.raltavo.escmobile.dagger.modules;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideCookieJar$app_releaseFactory implements Factory<PersistentCookieJar> {
  private final NetModule module;

  private final Provider<Context> contextProvider;

  public NetModule_ProvideCookieJar$app_releaseFactory(NetModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistentCookieJar get() {
    return provideCookieJar$app_release(module, contextProvider.get());
  }

  public static NetModule_ProvideCookieJar$app_releaseFactory create(NetModule module,
      Provider<Context> contextProvider) {
    return new NetModule_ProvideCookieJar$app_releaseFactory(module, contextProvider);
  }

  public static PersistentCookieJar provideCookieJar$app_release(NetModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // every object that depends on the cookie jar receives a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.provideCookieJar$app_release(context));
  }
}
