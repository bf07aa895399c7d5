/*
 * Builds GoneFishingViewModel instances for Dagger from providers of a configuration repository
 * and a session repository. create stores the two providers. get() asks each provider for a value
 * and passes both to newInstance, which calls the constructor. Every get() therefore returns a
 * separate view model, even when the providers hand back shared repositories.
 */
package com.raltavo.escmobile.ui.activity.gonefishing;

import com.raltavo.escmobile.repository.ConfigurationRepository;
import com.raltavo.escmobile.repository.SessionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GoneFishingViewModel_Factory implements Factory<GoneFishingViewModel> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GoneFishingViewModel_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GoneFishingViewModel get() {
    // The configuration repository is fetched before the session repository, which matches the
    // constructor's parameter order.
    return newInstance(configurationRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GoneFishingViewModel_Factory create(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider) {
    return new GoneFishingViewModel_Factory(configurationRepositoryProvider, sessionRepositoryProvider);
  }

  public static GoneFishingViewModel newInstance(ConfigurationRepository configurationRepository, SessionRepository sessionRepository) {
    return new GoneFishingViewModel(configurationRepository, sessionRepository);
  }
}
