/*
 * Supplies AccountActivationApi to the Dagger graph by delegating to NetModule: get() pulls a
 * Retrofit from its provider and passes it to the module's matching method. The static create and
 * provide helpers let other code build this factory, or obtain the value directly, without going
 * through get().
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.datasource.api.AccountActivationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvideAccountActivationApi$app_releaseFactory implements Factory<AccountActivationApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideAccountActivationApi$app_releaseFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountActivationApi get() {
    return provideAccountActivationApi$app_release(module, retrofitProvider.get());
  }

  public static NetModule_ProvideAccountActivationApi$app_releaseFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideAccountActivationApi$app_releaseFactory(module, retrofitProvider);
  }

  public static AccountActivationApi provideAccountActivationApi$app_release(NetModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null API never enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountActivationApi$app_release(retrofit));
  }
}
