/*
 * Builds TimeOffRequestViewModel instances for the Dagger graph from providers of a
 * TimeOffRepository, a Tracker and a HapticsUtil. The constructor only stores the three providers.
 * Each get call then asks every provider for an instance at that moment and hands the three to
 * newInstance in the view model's constructor order. Every call therefore yields a new view model.
 */
package com.raltavo.escmobile.ui.timeoff;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.TimeOffRepository;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeOffRequestViewModel_Factory implements Factory<TimeOffRequestViewModel> {
  private final Provider<TimeOffRepository> repositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  public TimeOffRequestViewModel_Factory(Provider<TimeOffRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
  }

  @Override
  public TimeOffRequestViewModel get() {
    // The providers are read here rather than in the constructor, so the dependencies are resolved
    // only when a view model is requested.
    return newInstance(repositoryProvider.get(), trackerProvider.get(), hapticsUtilProvider.get());
  }

  // Callers holding providers use create; callers that already hold the three instances can call
  // newInstance directly.
  public static TimeOffRequestViewModel_Factory create(Provider<TimeOffRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    return new TimeOffRequestViewModel_Factory(repositoryProvider, trackerProvider, hapticsUtilProvider);
  }

  public static TimeOffRequestViewModel newInstance(TimeOffRepository repository, Tracker tracker, HapticsUtil hapticsUtil) {
    return new TimeOffRequestViewModel(repository, tracker, hapticsUtil);
  }
}
