/*
 * Fills the tracker and ViewModelProvider.Factory fields of GoneFishingActivity. create keeps one
 * provider per field. injectMembers reads each provider once per call and passes the value to the
 * matching static inject method, which is a plain field assignment. Those static methods can
 * therefore set a single field without an injector instance.
 */
package com.raltavo.escmobile.ui.activity.gonefishing;

import androidx.lifecycle.ViewModelProvider;
import com.raltavo.escmobile.net.analytics.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GoneFishingActivity_MembersInjector implements MembersInjector<GoneFishingActivity> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public GoneFishingActivity_MembersInjector(Provider<Tracker> trackerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.trackerProvider = trackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GoneFishingActivity> create(Provider<Tracker> trackerProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new GoneFishingActivity_MembersInjector(trackerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GoneFishingActivity instance) {
    // The tracker is assigned before viewModelFactory. Calling injectMembers again overwrites both
    // fields with whatever the providers return at that time.
    injectTracker(instance, trackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTracker(GoneFishingActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectViewModelFactory(GoneFishingActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
