/*
 * Builds MainViewModel instances for Dagger from providers of a configuration repository, a
 * session repository and a connection helper. create only stores the providers. get() asks each
 * provider for a value and passes all three to newInstance, which runs the constructor. Every
 * get() call therefore produces a new view model.
 */
package com.raltavo.escmobile.ui.activity.main;

import com.raltavo.escmobile.repository.ConfigurationRepository;
import com.raltavo.escmobile.repository.SessionRepository;
import com.raltavo.escmobile.util.ConnectionUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  public MainViewModel_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<ConnectionUtil> connectionUtilProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public MainViewModel get() {
    // The providers are queried in constructor order: configuration, then session, then
    // connection. An exception from one of them stops construction before the later providers are
    // asked.
    return newInstance(configurationRepositoryProvider.get(), sessionRepositoryProvider.get(), connectionUtilProvider.get());
  }

  public static MainViewModel_Factory create(Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider, Provider<ConnectionUtil> connectionUtilProvider) {
    return new MainViewModel_Factory(configurationRepositoryProvider, sessionRepositoryProvider, connectionUtilProvider);
  }

  public static MainViewModel newInstance(ConfigurationRepository configurationRepository, SessionRepository sessionRepository, ConnectionUtil connectionUtil) {
    return new MainViewModel(configurationRepository, sessionRepository, connectionUtil);
  }
}
