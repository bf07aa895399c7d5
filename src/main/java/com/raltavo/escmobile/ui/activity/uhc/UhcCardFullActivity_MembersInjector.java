/*
 * Sets the one injected field of a UhcCardFullActivity, its tracker. injectMembers reads the
 * provider on every call and passes the result to the static injectTracker. That method writes the
 * field directly, so the field cannot be private.
 */
package com.raltavo.escmobile.ui.activity.uhc;

import com.raltavo.escmobile.net.analytics.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UhcCardFullActivity_MembersInjector implements MembersInjector<UhcCardFullActivity> {
  private final Provider<Tracker> trackerProvider;

  public UhcCardFullActivity_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<UhcCardFullActivity> create(Provider<Tracker> trackerProvider) {
    return new UhcCardFullActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(UhcCardFullActivity instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(UhcCardFullActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

}
