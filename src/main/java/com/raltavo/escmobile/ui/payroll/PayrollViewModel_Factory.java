/*
 * Builds a PayrollViewModel from a payroll repository and a haptics helper, each drawn from a
 * Provider kept since construction. get() resolves both providers on each call and hands the
 * values to newInstance, so every call constructs a new view model; create and the constructor
 * only store the providers.
 */
package com.raltavo.escmobile.ui.payroll;

import com.raltavo.escmobile.repository.PayrollRepository;
import com.raltavo.escmobile.util.HapticsUtil;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayrollViewModel_Factory implements Factory<PayrollViewModel> {
  private final Provider<PayrollRepository> repositoryProvider;

  private final Provider<HapticsUtil> hapticsUtilProvider;

  public PayrollViewModel_Factory(Provider<PayrollRepository> repositoryProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.hapticsUtilProvider = hapticsUtilProvider;
  }

  @Override
  public PayrollViewModel get() {
    return newInstance(repositoryProvider.get(), hapticsUtilProvider.get());
  }

  public static PayrollViewModel_Factory create(Provider<PayrollRepository> repositoryProvider, Provider<HapticsUtil> hapticsUtilProvider) {
    return new PayrollViewModel_Factory(repositoryProvider, hapticsUtilProvider);
  }

  // Takes dependencies that are already resolved, so it can construct the view model without any
  // Provider.
  public static PayrollViewModel newInstance(PayrollRepository repository, HapticsUtil hapticsUtil) {
    return new PayrollViewModel(repository, hapticsUtil);
  }
}
