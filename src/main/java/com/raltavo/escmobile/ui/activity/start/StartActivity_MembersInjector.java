/*
 * Fills the three injected fields of a StartActivity: view model factory, tracker and biometrics
 * util. injectMembers reads each provider once per call and passes the value to a static setter
 * that assigns the matching activity field directly. Because the providers are read on every call,
 * injecting twice can give different objects unless their bindings are shared.
 */
package com.raltavo.escmobile.ui.activity.start;

import androidx.lifecycle.ViewModelProvider;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.util.BiometricsUtil;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<BiometricsUtil> biometricsUtilProvider;

  public StartActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Tracker> trackerProvider, Provider<BiometricsUtil> biometricsUtilProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
    this.biometricsUtilProvider = biometricsUtilProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Tracker> trackerProvider, Provider<BiometricsUtil> biometricsUtilProvider) {
    return new StartActivity_MembersInjector(viewModelFactoryProvider, trackerProvider, biometricsUtilProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // Providers are read in this order. An exception from one leaves the fields after it
    // unassigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectBiometricsUtil(instance, biometricsUtilProvider.get());
  }

  public static void injectViewModelFactory(StartActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(StartActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectBiometricsUtil(StartActivity instance, BiometricsUtil biometricsUtil) {
    // This is a direct field write, so biometricsUtil must be reachable from this package.
    instance.biometricsUtil = biometricsUtil;
  }

}
