/*
 * Builds a PaycheckViewModel from a paycheck repository and a configuration repository, each
 * fetched from its own Provider. The providers are stored once at construction. Every get() asks
 * both providers for a value and passes the results to newInstance, which calls the view model's
 * constructor, so each get() yields a separate view model.
 */
package com.raltavo.escmobile.ui.paycheck;

import com.raltavo.escmobile.repository.ConfigurationRepository;
import com.raltavo.escmobile.repository.PaycheckRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaycheckViewModel_Factory implements Factory<PaycheckViewModel> {
  private final Provider<PaycheckRepository> paycheckRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  public PaycheckViewModel_Factory(Provider<PaycheckRepository> paycheckRepositoryProvider, Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.paycheckRepositoryProvider = paycheckRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public PaycheckViewModel get() {
    // The paycheck repository is requested before the configuration repository, because Java
    // evaluates arguments left to right.
    return newInstance(paycheckRepositoryProvider.get(), configurationRepositoryProvider.get());
  }

  public static PaycheckViewModel_Factory create(Provider<PaycheckRepository> paycheckRepositoryProvider, Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new PaycheckViewModel_Factory(paycheckRepositoryProvider, configurationRepositoryProvider);
  }

  public static PaycheckViewModel newInstance(PaycheckRepository paycheckRepository, ConfigurationRepository configurationRepository) {
    return new PaycheckViewModel(paycheckRepository, configurationRepository);
  }
}
