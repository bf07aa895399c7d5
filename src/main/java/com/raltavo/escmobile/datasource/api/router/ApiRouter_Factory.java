/*
 * Supplies ApiRouter objects through Dagger's Factory contract. The factory holds sixteen
 * providers: a Context, a Gson, an ApiDemoManager, an AppDataStore and twelve API interfaces. It
 * reads none of them until get is called. Each get call reads every provider once and passes the
 * results, in a fixed order, to newInstance, which calls the ApiRouter constructor. The static
 * create method and the public constructor both produce the same factory.
 */
package com.raltavo.escmobile.datasource.api.router;

import android.content.Context;

import com.google.gson.Gson;
import com.raltavo.escmobile.datasource.api.AccountActivationApi;
import com.raltavo.escmobile.datasource.api.AccountApi;
import com.raltavo.escmobile.datasource.api.BenefitApi;
import com.raltavo.escmobile.datasource.api.ContactApi;
import com.raltavo.escmobile.datasource.api.DownloadApi;
import com.raltavo.escmobile.datasource.api.PayrollApi;
import com.raltavo.escmobile.datasource.api.PerformanceApi;
import com.raltavo.escmobile.datasource.api.PtoApi;
import com.raltavo.escmobile.datasource.api.RetirementApi;
import com.raltavo.escmobile.datasource.api.TimeEntryApi;
import com.raltavo.escmobile.datasource.api.TimeOffApi;
import com.raltavo.escmobile.datasource.api.TimePunchApi;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRouter_Factory implements Factory<ApiRouter> {
  /**
   * Each provider field is read only inside get. Storing it does not create the dependency it
   * supplies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Whatever the bound ApiDemoManager provider returns goes to the router unchanged. Whether it is
   * a shared or a new instance depends on how that provider is bound.
   */
  private final Provider<ApiDemoManager> demoManagerProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<TimePunchApi> timePunchApiProvider;

  private final Provider<TimeEntryApi> timeEntryApiProvider;

  private final Provider<PtoApi> ptoApiProvider;

  private final Provider<TimeOffApi> timeOffApiProvider;

  private final Provider<AccountActivationApi> accountActivationApiProvider;

  private final Provider<ContactApi> contactApiProvider;

  private final Provider<PerformanceApi> performanceApiProvider;

  private final Provider<RetirementApi> retirementApiProvider;

  private final Provider<BenefitApi> benefitApiProvider;

  private final Provider<PayrollApi> payrollApiProvider;

  private final Provider<DownloadApi> downloadApiProvider;

  /**
   * Only stores references, so building a factory does no work on its dependencies. A null
   * provider would only surface as a NullPointerException on the first get.
   */
  public ApiRouter_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<ApiDemoManager> demoManagerProvider, Provider<AppDataStore> dataStoreProvider,
      Provider<AccountApi> accountApiProvider, Provider<TimePunchApi> timePunchApiProvider,
      Provider<TimeEntryApi> timeEntryApiProvider, Provider<PtoApi> ptoApiProvider,
      Provider<TimeOffApi> timeOffApiProvider,
      Provider<AccountActivationApi> accountActivationApiProvider,
      Provider<ContactApi> contactApiProvider, Provider<PerformanceApi> performanceApiProvider,
      Provider<RetirementApi> retirementApiProvider, Provider<BenefitApi> benefitApiProvider,
      Provider<PayrollApi> payrollApiProvider, Provider<DownloadApi> downloadApiProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.demoManagerProvider = demoManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.accountApiProvider = accountApiProvider;
    this.timePunchApiProvider = timePunchApiProvider;
    this.timeEntryApiProvider = timeEntryApiProvider;
    this.ptoApiProvider = ptoApiProvider;
    this.timeOffApiProvider = timeOffApiProvider;
    this.accountActivationApiProvider = accountActivationApiProvider;
    this.contactApiProvider = contactApiProvider;
    this.performanceApiProvider = performanceApiProvider;
    this.retirementApiProvider = retirementApiProvider;
    this.benefitApiProvider = benefitApiProvider;
    this.payrollApiProvider = payrollApiProvider;
    this.downloadApiProvider = downloadApiProvider;
  }

  @Override
  public ApiRouter get() {
    // Reads all providers in declaration order on every call and returns a new ApiRouter each
    // time. For example, two get calls produce two routers and read each provider twice, so
    // sixteen reads per call.
    return newInstance(contextProvider.get(), gsonProvider.get(), demoManagerProvider.get(), dataStoreProvider.get(), accountApiProvider.get(), timePunchApiProvider.get(), timeEntryApiProvider.get(), ptoApiProvider.get(), timeOffApiProvider.get(), accountActivationApiProvider.get(), contactApiProvider.get(), performanceApiProvider.get(), retirementApiProvider.get(), benefitApiProvider.get(), payrollApiProvider.get(), downloadApiProvider.get());
  }

  /**
   * Gives the same result as the constructor. It is the form used when wiring this factory into a
   * graph of other providers.
   */
  public static ApiRouter_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ApiDemoManager> demoManagerProvider,
      Provider<AppDataStore> dataStoreProvider, Provider<AccountApi> accountApiProvider,
      Provider<TimePunchApi> timePunchApiProvider, Provider<TimeEntryApi> timeEntryApiProvider,
      Provider<PtoApi> ptoApiProvider, Provider<TimeOffApi> timeOffApiProvider,
      Provider<AccountActivationApi> accountActivationApiProvider,
      Provider<ContactApi> contactApiProvider, Provider<PerformanceApi> performanceApiProvider,
      Provider<RetirementApi> retirementApiProvider, Provider<BenefitApi> benefitApiProvider,
      Provider<PayrollApi> payrollApiProvider, Provider<DownloadApi> downloadApiProvider) {
    return new ApiRouter_Factory(contextProvider, gsonProvider, demoManagerProvider, dataStoreProvider, accountApiProvider, timePunchApiProvider, timeEntryApiProvider, ptoApiProvider, timeOffApiProvider, accountActivationApiProvider, contactApiProvider, performanceApiProvider, retirementApiProvider, benefitApiProvider, payrollApiProvider, downloadApiProvider);
  }

  /**
   * The parameter order mirrors the ApiRouter constructor. All sixteen parameter types are
   * distinct, so a mismatched argument order fails to compile rather than silently swapping
   * dependencies.
   */
  public static ApiRouter newInstance(Context context, Gson gson, ApiDemoManager demoManager,
      AppDataStore dataStore, AccountApi accountApi, TimePunchApi timePunchApi,
      TimeEntryApi timeEntryApi, PtoApi ptoApi, TimeOffApi timeOffApi,
      AccountActivationApi accountActivationApi, ContactApi contactApi,
      PerformanceApi performanceApi, RetirementApi retirementApi, BenefitApi benefitApi,
      PayrollApi payrollApi, DownloadApi downloadApi) {
    // Any change to the ApiRouter constructor signature must be matched here, in get, in create
    // and in the constructor above, because each one lists the same sixteen values.
    return new ApiRouter(context, gson, demoManager, dataStore, accountApi, timePunchApi, timeEntryApi, ptoApi, timeOffApi, accountActivationApi, contactApi, performanceApi, retirementApi, benefitApi, payrollApi, downloadApi);
  }
}
