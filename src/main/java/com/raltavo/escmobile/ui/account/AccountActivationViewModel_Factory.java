/*
 * Builds AccountActivationViewModel instances for Dagger from providers of a repository, a tracker
 * and a haptics helper. create only stores the three providers. Each get() call asks every
 * provider for a value and hands the values to newInstance, which runs the constructor, so every
 * call yields a separate view model. newInstance can also be called directly with ready
 * dependencies, without going through the providers.
 */
package com.raltavo.escmobile.ui.account;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.AccountActivationRepository;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountActivationViewModel_Factory implements Factory<AccountActivationViewModel> {
  private final Provider<AccountActivationRepository> repositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  public AccountActivationViewModel_Factory(Provider<AccountActivationRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
  }

  @Override
  public AccountActivationViewModel get() {
    // The providers are read in constructor-parameter order. If one of them throws, the later
    // providers are not asked and no view model is built.
    return newInstance(repositoryProvider.get(), trackerProvider.get(), hapticsUtilProvider.get());
  }

  public static AccountActivationViewModel_Factory create(Provider<AccountActivationRepository> repositoryProvider, Provider<Tracker> trackerProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    return new AccountActivationViewModel_Factory(repositoryProvider, trackerProvider, hapticsUtilProvider);
  }

  public static AccountActivationViewModel newInstance(AccountActivationRepository repository, Tracker tracker, HapticsUtil hapticsUtil) {
    return new AccountActivationViewModel(repository, tracker, hapticsUtil);
  }
}
