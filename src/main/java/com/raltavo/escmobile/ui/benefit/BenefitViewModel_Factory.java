/*
 * Builds BenefitViewModel instances for Dagger. get resolves the repository and tracker providers
 * on every call and hands them to newInstance, so each call makes a new view model. create wraps
 * the constructor, and newInstance builds one from values given directly.
 */
package com.raltavo.escmobile.ui.benefit;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.BenefitsRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BenefitViewModel_Factory implements Factory<BenefitViewModel> {
  private final Provider<BenefitsRepository> repositoryProvider;

  private final Provider<Tracker> trackerProvider;

  public BenefitViewModel_Factory(Provider<BenefitsRepository> repositoryProvider, Provider<Tracker> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BenefitViewModel get() {
    // The repository goes first and the tracker second, in the order the constructor takes them.
    return newInstance(repositoryProvider.get(), trackerProvider.get());
  }

  public static BenefitViewModel_Factory create(Provider<BenefitsRepository> repositoryProvider, Provider<Tracker> trackerProvider) {
    return new BenefitViewModel_Factory(repositoryProvider, trackerProvider);
  }

  public static BenefitViewModel newInstance(BenefitsRepository repository, Tracker tracker) {
    return new BenefitViewModel(repository, tracker);
  }
}
