/*
 * Builds BiometricsUtil objects for Dagger by holding a Context provider and a Tracker provider.
 * get() asks both providers for a value and passes them to newInstance, which calls the
 * constructor directly. create() only wraps the two providers.
 */
package com.raltavo.escmobile.util;

import android.content.Context;

import com.raltavo.escmobile.net.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiometricsUtil_Factory implements Factory<BiometricsUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerProvider;

  public BiometricsUtil_Factory(Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider) {
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BiometricsUtil get() {
    // Nothing is cached here: each call asks both providers again, so whether the Context or
    // Tracker is shared depends only on how those providers are scoped.
    return newInstance(contextProvider.get(), trackerProvider.get());
  }

  public static BiometricsUtil_Factory create(Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider) {
    return new BiometricsUtil_Factory(contextProvider, trackerProvider);
  }

  public static BiometricsUtil newInstance(Context context, Tracker tracker) {
    return new BiometricsUtil(context, tracker);
  }
}
