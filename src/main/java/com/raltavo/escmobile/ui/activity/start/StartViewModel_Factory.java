/*
 * Builds StartViewModel instances for Dagger from six providers. get resolves every provider and
 * passes the values to newInstance, which calls the view model constructor. Nothing is cached
 * here, so each get call constructs a new view model, while the repositories it receives are
 * shared only if their own bindings share them. create is a static shortcut for the constructor.
 */
package com.raltavo.escmobile.ui.activity.start;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.repository.AccountActivationRepository;
import com.raltavo.escmobile.repository.ConfigurationRepository;
import com.raltavo.escmobile.repository.PunchRepository;
import com.raltavo.escmobile.repository.SessionRepository;
import com.raltavo.escmobile.util.ConnectionUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StartViewModel_Factory implements Factory<StartViewModel> {
  // The six provider fields follow the order of the StartViewModel constructor parameters. get and
  // newInstance rely on that order.
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<AccountActivationRepository> accountActivationRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<PunchRepository> punchRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  public StartViewModel_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<AccountActivationRepository> accountActivationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<PunchRepository> punchRepositoryProvider, Provider<Tracker> trackerProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.accountActivationRepositoryProvider = accountActivationRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.punchRepositoryProvider = punchRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public StartViewModel get() {
    // Each provider is read exactly once per call, in constructor order from configuration to
    // tracker. An exception from any of them stops creation before the constructor runs.
    return newInstance(configurationRepositoryProvider.get(), accountActivationRepositoryProvider.get(), sessionRepositoryProvider.get(), connectionUtilProvider.get(), punchRepositoryProvider.get(), trackerProvider.get());
  }

  public static StartViewModel_Factory create(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<AccountActivationRepository> accountActivationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<PunchRepository> punchRepositoryProvider, Provider<Tracker> trackerProvider) {
    return new StartViewModel_Factory(configurationRepositoryProvider, accountActivationRepositoryProvider, sessionRepositoryProvider, connectionUtilProvider, punchRepositoryProvider, trackerProvider);
  }

  // Takes ready values instead of providers, so a StartViewModel can be built with hand-picked
  // dependencies outside the provider graph.
  public static StartViewModel newInstance(ConfigurationRepository configurationRepository, AccountActivationRepository accountActivationRepository, SessionRepository sessionRepository, ConnectionUtil connectionUtil, PunchRepository punchRepository, Tracker tracker) {
    return new StartViewModel(configurationRepository, accountActivationRepository, sessionRepository, connectionUtil, punchRepository, tracker);
  }
}
