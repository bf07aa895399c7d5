/*
 * Builds a PtoViewModel from a single PtoRepository Provider: get() calls the provider once per
 * call and passes the result to newInstance, which constructs a fresh view model each time.
 */
package com.raltavo.escmobile.ui.pto;

import com.raltavo.escmobile.repository.PtoRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PtoViewModel_Factory implements Factory<PtoViewModel> {
  private final Provider<PtoRepository> repositoryProvider;

  // Only stores the provider; the repository is not requested until get().
  public PtoViewModel_Factory(Provider<PtoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PtoViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PtoViewModel_Factory create(Provider<PtoRepository> repositoryProvider) {
    return new PtoViewModel_Factory(repositoryProvider);
  }

  public static PtoViewModel newInstance(PtoRepository repository) {
    return new PtoViewModel(repository);
  }
}
