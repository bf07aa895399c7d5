/*
 * Builds a PerformanceViewModel from a performance repository, an analytics Tracker and a haptics
 * helper, each supplied by a Provider. The three providers are kept from construction. get()
 * queries them in the order repository, tracker, haptics and passes the results to newInstance, so
 * every call yields a new view model.
 */
package com.raltavo.escmobile.ui.performance;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.PerformanceRepository;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PerformanceViewModel_Factory implements Factory<PerformanceViewModel> {
  private final Provider<PerformanceRepository> repositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  public PerformanceViewModel_Factory(Provider<PerformanceRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
  }

  @Override
  public PerformanceViewModel get() {
    return newInstance(repositoryProvider.get(), trackerProvider.get(), hapticsUtilProvider.get());
  }

  // Static counterpart of the constructor; it stores the providers without calling any of them, so
  // nothing is resolved until get().
  public static PerformanceViewModel_Factory create(Provider<PerformanceRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    return new PerformanceViewModel_Factory(repositoryProvider, trackerProvider, hapticsUtilProvider);
  }

  public static PerformanceViewModel newInstance(PerformanceRepository repository, Tracker tracker, HapticsUtil hapticsUtil) {
    return new PerformanceViewModel(repository, tracker, hapticsUtil);
  }
}
