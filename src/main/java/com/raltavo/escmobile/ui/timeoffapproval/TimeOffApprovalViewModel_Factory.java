/*
 * Creates TimeOffApprovalViewModel instances from three providers: repository, tracker and haptics
 * helper. The factory stores the providers when constructed. Only get reads them, once per call,
 * passing the results to newInstance in constructor order. Each get therefore constructs a
 * separate view model.
 */
package com.raltavo.escmobile.ui.timeoffapproval;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.TimeOffRepository;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeOffApprovalViewModel_Factory implements Factory<TimeOffApprovalViewModel> {
  private final Provider<TimeOffRepository> repositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  public TimeOffApprovalViewModel_Factory(Provider<TimeOffRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
  }

  @Override
  public TimeOffApprovalViewModel get() {
    // Dependencies are fetched at call time, not at construction, so whatever scope the graph
    // gives each provider applies per view model.
    return newInstance(repositoryProvider.get(), trackerProvider.get(), hapticsUtilProvider.get());
  }

  // create wraps providers in a factory; newInstance skips the providers for callers that already
  // have the instances.
  public static TimeOffApprovalViewModel_Factory create(Provider<TimeOffRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    return new TimeOffApprovalViewModel_Factory(repositoryProvider, trackerProvider, hapticsUtilProvider);
  }

  public static TimeOffApprovalViewModel newInstance(TimeOffRepository repository, Tracker tracker, HapticsUtil hapticsUtil) {
    return new TimeOffApprovalViewModel(repository, tracker, hapticsUtil);
  }
}
