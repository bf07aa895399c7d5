/*
 * Supplies TimesheetViewModel instances from providers of a TimeEntryRepository, a HapticsUtil and
 * a Tracker. The constructor keeps the providers. get resolves all three on each call and passes
 * them to newInstance. Unlike the time-off factories, the order is repository, haptics helper,
 * then tracker, matching this view model's constructor.
 */
package com.raltavo.escmobile.ui.timesheet;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.TimeEntryRepository;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimesheetViewModel_Factory implements Factory<TimesheetViewModel> {
  private final Provider<TimeEntryRepository> timeEntryRepositoryProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  private final Provider<Tracker> trackerProvider;

  public TimesheetViewModel_Factory(Provider<TimeEntryRepository> timeEntryRepositoryProvider, Provider<HapticsUtil> hapticsUtilProvider, Provider<Tracker> trackerProvider) {
    this.timeEntryRepositoryProvider = timeEntryRepositoryProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public TimesheetViewModel get() {
    // One fresh view model per call; the order of the arguments must match TimesheetViewModel's
    // constructor.
    return newInstance(timeEntryRepositoryProvider.get(), hapticsUtilProvider.get(), trackerProvider.get());
  }

  // Static helpers: create builds the factory from providers, newInstance builds the view model
  // from plain instances.
  public static TimesheetViewModel_Factory create(Provider<TimeEntryRepository> timeEntryRepositoryProvider, Provider<HapticsUtil> hapticsUtilProvider, Provider<Tracker> trackerProvider) {
    return new TimesheetViewModel_Factory(timeEntryRepositoryProvider, hapticsUtilProvider, trackerProvider);
  }

  public static TimesheetViewModel newInstance(TimeEntryRepository timeEntryRepository, HapticsUtil hapticsUtil, Tracker tracker) {
    return new TimesheetViewModel(timeEntryRepository, hapticsUtil, tracker);
  }
}
