/*
 * Fills four fields of MainActivity: the tracker, the biometrics helper, the
 * ViewModelProvider.Factory and the tracer. create keeps one provider per field. injectMembers
 * pulls one value from each provider and passes it to the matching static inject method, which is
 * a plain field assignment. The destination functions in MainDestinations read these fields from
 * the activity, so the screens they build depend on injection having run first.
 */
package com.raltavo.escmobile.ui.activity.main;

import androidx.lifecycle.ViewModelProvider;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.net.performance.Tracer;
import com.raltavo.escmobile.util.BiometricsUtil;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<BiometricsUtil> biometricsUtilProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Tracer> tracerProvider;

  public MainActivity_MembersInjector(Provider<Tracker> trackerProvider, Provider<BiometricsUtil> biometricsUtilProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Tracer> tracerProvider) {
    this.trackerProvider = trackerProvider;
    this.biometricsUtilProvider = biometricsUtilProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.tracerProvider = tracerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Tracker> trackerProvider, Provider<BiometricsUtil> biometricsUtilProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Tracer> tracerProvider) {
    return new MainActivity_MembersInjector(trackerProvider, biometricsUtilProvider, viewModelFactoryProvider, tracerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The fields are assigned in a fixed order, tracker first and tracer last. If a provider
    // throws, the fields before it are already set and the later ones are not.
    injectTracker(instance, trackerProvider.get());
    injectBiometricsUtil(instance, biometricsUtilProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracer(instance, tracerProvider.get());
  }

  public static void injectTracker(MainActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectBiometricsUtil(MainActivity instance, BiometricsUtil biometricsUtil) {
    instance.biometricsUtil = biometricsUtil;
  }

  public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * In MainDestinations only BenefitsScreen passes the tracer on; the other destinations there do
   * not use it.
   */
  public static void injectTracer(MainActivity instance, Tracer tracer) {
    instance.tracer = tracer;
  }

}
