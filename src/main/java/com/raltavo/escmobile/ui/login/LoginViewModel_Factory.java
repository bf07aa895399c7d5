/*
 * Builds a LoginViewModel for Dagger from six injected dependencies: four repositories, an
 * analytics tracker and a performance tracer. A factory instance stores one Provider per
 * constructor argument. Each get() resolves all six providers and passes the results, in
 * constructor order, to newInstance. The static create wraps providers in a new factory, and
 * newInstance calls the constructor directly for callers that already hold resolved objects.
 */
package com.raltavo.escmobile.ui.login;

import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.net.performance.Tracer;
import com.raltavo.escmobile.repository.ConfigurationRepository;
import com.raltavo.escmobile.repository.PunchRepository;
import com.raltavo.escmobile.repository.PushRepository;
import com.raltavo.escmobile.repository.SessionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  // The fields keep providers, not instances, so nothing is resolved until get() is called.
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<PunchRepository> punchRepositoryProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Tracer> tracerProvider;

  public LoginViewModel_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<PunchRepository> punchRepositoryProvider, Provider<PushRepository> pushRepositoryProvider, Provider<Tracker> trackerProvider, Provider<Tracer> tracerProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.punchRepositoryProvider = punchRepositoryProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.tracerProvider = tracerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every provider is asked on each get(), so whether two view models share a repository depends
    // only on each provider's scope. The order must match the LoginViewModel constructor.
    return newInstance(configurationRepositoryProvider.get(), sessionRepositoryProvider.get(), punchRepositoryProvider.get(), pushRepositoryProvider.get(), trackerProvider.get(), tracerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<PunchRepository> punchRepositoryProvider, Provider<PushRepository> pushRepositoryProvider, Provider<Tracker> trackerProvider, Provider<Tracer> tracerProvider) {
    return new LoginViewModel_Factory(configurationRepositoryProvider, sessionRepositoryProvider, punchRepositoryProvider, pushRepositoryProvider, trackerProvider, tracerProvider);
  }

  // This skips the providers entirely; the caller owns the lifetimes of the objects it passes.
  public static LoginViewModel newInstance(ConfigurationRepository configurationRepository, SessionRepository sessionRepository, PunchRepository punchRepository, PushRepository pushRepository, Tracker tracker, Tracer tracer) {
    return new LoginViewModel(configurationRepository, sessionRepository, punchRepository, pushRepository, tracker, tracer);
  }
}
