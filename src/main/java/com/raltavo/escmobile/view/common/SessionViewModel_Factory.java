/*
 * Creates SessionViewModel instances from a provider of SessionRepository. The provider is kept
 * from construction and read on each get, and every call constructs a new view model around the
 * repository it returns.
 */
package com.raltavo.escmobile.view.common;

import com.raltavo.escmobile.repository.SessionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionViewModel_Factory implements Factory<SessionViewModel> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionViewModel_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SessionViewModel get() {
    // The repository is resolved per call, not when the factory is built.
    return newInstance(sessionRepositoryProvider.get());
  }

  // create builds the factory from a provider; newInstance builds the view model from a repository
  // already in hand.
  public static SessionViewModel_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionViewModel_Factory(sessionRepositoryProvider);
  }

  public static SessionViewModel newInstance(SessionRepository sessionRepository) {
    return new SessionViewModel(sessionRepository);
  }
}
