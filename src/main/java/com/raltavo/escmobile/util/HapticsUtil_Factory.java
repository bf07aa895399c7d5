/*
 * Builds HapticsUtil objects: get() takes a Context from the stored provider and newInstance
 * passes it straight to the constructor.
 */
package com.raltavo.escmobile.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HapticsUtil_Factory implements Factory<HapticsUtil> {
  private final Provider<Context> contextProvider;

  public HapticsUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HapticsUtil get() {
    // Each call creates a separate HapticsUtil, so callers that need one shared object must rely
    // on scoping outside this class.
    return newInstance(contextProvider.get());
  }

  public static HapticsUtil_Factory create(Provider<Context> contextProvider) {
    return new HapticsUtil_Factory(contextProvider);
  }

  public static HapticsUtil newInstance(Context context) {
    return new HapticsUtil(context);
  }
}
