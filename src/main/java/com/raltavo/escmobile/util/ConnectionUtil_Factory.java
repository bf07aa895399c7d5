/*
 * Builds ConnectionUtil objects by pulling a Context from the stored provider on each get() and
 * passing it to the constructor through newInstance.
 */
package com.raltavo.escmobile.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionUtil_Factory implements Factory<ConnectionUtil> {
  private final Provider<Context> contextProvider;

  public ConnectionUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionUtil get() {
    // A new ConnectionUtil is created on every call, since this factory keeps no instance of its
    // own.
    return newInstance(contextProvider.get());
  }

  public static ConnectionUtil_Factory create(Provider<Context> contextProvider) {
    return new ConnectionUtil_Factory(contextProvider);
  }

  public static ConnectionUtil newInstance(Context context) {
    return new ConnectionUtil(context);
  }
}
