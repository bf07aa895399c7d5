/*
 * Sets three fields on an existing PunchDataService for Dagger member injection: the punch
 * repository, the tracker and the foreground service notification. injectMembers pulls one value
 * from each provider and assigns them in that order through the static inject methods. Each of
 * those methods writes one field directly and can be used alone, for example to set an object
 * chosen by the caller instead of the provider's. The fields are set only when these methods run,
 * so the service sees them only after injection.
 */
package com.raltavo.escmobile.service;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.PunchRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PunchDataService_MembersInjector implements MembersInjector<PunchDataService> {
  private final Provider<PunchRepository> repositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ForegroundServiceNotification> foregroundServiceNotificationProvider;

  public PunchDataService_MembersInjector(Provider<PunchRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<ForegroundServiceNotification> foregroundServiceNotificationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.foregroundServiceNotificationProvider = foregroundServiceNotificationProvider;
  }

  public static MembersInjector<PunchDataService> create(Provider<PunchRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<ForegroundServiceNotification> foregroundServiceNotificationProvider) {
    return new PunchDataService_MembersInjector(repositoryProvider, trackerProvider, foregroundServiceNotificationProvider);
  }

  @Override
  public void injectMembers(PunchDataService instance) {
    injectRepository(instance, repositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
    // This field is set last, so if the notification provider throws, the repository and tracker
    // fields are already assigned.
    injectForegroundServiceNotification(instance, foregroundServiceNotificationProvider.get());
  }

  public static void injectRepository(PunchDataService instance, PunchRepository repository) {
    instance.repository = repository;
  }

  public static void injectTracker(PunchDataService instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectForegroundServiceNotification(PunchDataService instance, ForegroundServiceNotification foregroundServiceNotification) {
    instance.foregroundServiceNotification = foregroundServiceNotification;
  }

}
