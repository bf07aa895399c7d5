/*
 * Fills the injected fields of a QuickPunchActivity from three Dagger providers. The constructor
 * or create keeps the providers, and each injectMembers call asks every provider for a value and
 * hands it to a static setter that writes one field of the activity. The setters are public and
 * static, so a caller can set a single field without going through a provider.
 */
package com.raltavo.escmobile.ui.activity.quickpunch;

import androidx.lifecycle.ViewModelProvider;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.util.ConnectionUtil;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuickPunchActivity_MembersInjector implements MembersInjector<QuickPunchActivity> {
  /**
   * Providers are kept instead of values, so each injection gets whatever its binding yields at
   * that moment, a new object or a shared one.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  public QuickPunchActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Tracker> trackerProvider, Provider<ConnectionUtil> connectionUtilProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  public static MembersInjector<QuickPunchActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Tracker> trackerProvider, Provider<ConnectionUtil> connectionUtilProvider) {
    return new QuickPunchActivity_MembersInjector(viewModelFactoryProvider, trackerProvider, connectionUtilProvider);
  }

  @Override
  public void injectMembers(QuickPunchActivity instance) {
    // Fields are set in a fixed order: view model factory, tracker, then connection util. If an
    // earlier get throws, the later fields stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectConnectionUtil(instance, connectionUtilProvider.get());
  }

  public static void injectViewModelFactory(QuickPunchActivity instance, ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, so viewModelFactory in the activity must be visible from this
    // package and cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(QuickPunchActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectConnectionUtil(QuickPunchActivity instance, ConnectionUtil connectionUtil) {
    instance.connectionUtil = connectionUtil;
  }

}
