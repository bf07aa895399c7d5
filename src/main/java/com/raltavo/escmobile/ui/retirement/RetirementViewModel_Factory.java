/*
 * Builds a RetirementViewModel from a retirement repository, a file repository and an analytics
 * Tracker, each held as a Provider. Construction and create only store the providers. get() calls
 * them in that order and gives the results to newInstance, which constructs a new view model on
 * every call.
 */
package com.raltavo.escmobile.ui.retirement;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.FileRepository;
import com.raltavo.escmobile.repository.RetirementRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetirementViewModel_Factory implements Factory<RetirementViewModel> {
  private final Provider<RetirementRepository> repositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  public RetirementViewModel_Factory(Provider<RetirementRepository> repositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<Tracker> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public RetirementViewModel get() {
    // The order is the retirement repository, then the file repository, then the tracker, which
    // matches the parameter order of newInstance and of the view model's constructor.
    return newInstance(repositoryProvider.get(), fileRepositoryProvider.get(), trackerProvider.get());
  }

  public static RetirementViewModel_Factory create(Provider<RetirementRepository> repositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<Tracker> trackerProvider) {
    return new RetirementViewModel_Factory(repositoryProvider, fileRepositoryProvider, trackerProvider);
  }

  public static RetirementViewModel newInstance(RetirementRepository repository, FileRepository fileRepository, Tracker tracker) {
    return new RetirementViewModel(repository, fileRepository, tracker);
  }
}
