/*
 * Sets the repository and tracker fields on an existing OfflinePunchWorker, for Dagger member
 * injection. injectMembers fetches a PunchRepository and then a Tracker from their providers and
 * assigns them in that order through the two static inject methods. Either static method can also
 * be called on its own to set just one field.
 */
package com.raltavo.escmobile.service;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.PunchRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OfflinePunchWorker_MembersInjector implements MembersInjector<OfflinePunchWorker> {
  private final Provider<PunchRepository> repositoryProvider;

  private final Provider<Tracker> trackerProvider;

  public OfflinePunchWorker_MembersInjector(Provider<PunchRepository> repositoryProvider, Provider<Tracker> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<OfflinePunchWorker> create(Provider<PunchRepository> repositoryProvider, Provider<Tracker> trackerProvider) {
    return new OfflinePunchWorker_MembersInjector(repositoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(OfflinePunchWorker instance) {
    injectRepository(instance, repositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * A plain field assignment with no null check, so the field has to be visible from this package.
   */
  public static void injectRepository(OfflinePunchWorker instance, PunchRepository repository) {
    instance.repository = repository;
  }

  public static void injectTracker(OfflinePunchWorker instance, Tracker tracker) {
    instance.tracker = tracker;
  }

}
