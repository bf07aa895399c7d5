/*
 * Supplies PayrollApi by asking retrofitProvider for a Retrofit and calling NetModule's matching
 * method with it. The static provide helper adds the null check, and create builds the factory.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.PayrollApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidePayrollApi$app_releaseFactory implements Factory<PayrollApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidePayrollApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayrollApi get() {
    // Each call to get() repeats the provider lookup and the module call; any reuse of the result
    // has to come from elsewhere.
    return providePayrollApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvidePayrollApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidePayrollApi$app_releaseFactory(module, retrofitProvider);
  }

  public static PayrollApi providePayrollApi$app_release(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePayrollApi$app_release(retrofit));
  }
}
