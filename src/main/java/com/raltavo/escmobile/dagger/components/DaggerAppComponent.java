/*
 * Builds and holds the app's dependency graph: an App seed goes in through a builder, and out come
 * shared services, repositories, network clients, view models and per-screen injectors. The
 * builder creates one AppComponentImpl, and its initialize step wires every Provider in dependency
 * order. Most of those are wrapped in DoubleCheck, so each is created once per graph on first use
 * and then reused. For every Android class that asks for injection there is a small factory plus a
 * subcomponent whose inject method writes fields into the instance it is handed. Each of those
 * fields is fetched from the parent component's providers. The App itself is injected last through
 * inject(App), which gives it the dispatching injector that routes later activity, fragment,
 * service and worker requests to the matching subcomponent factory by class.
 */
package com.raltavo.escmobile.dagger.components;

import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModel;
import androidx.work.WorkManager;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.raltavo.escmobile.App;
import com.raltavo.escmobile.App_MembersInjector;
import com.raltavo.escmobile.dagger.modules.ActivityModule_ContributeCovidStatusActivity;
import com.raltavo.escmobile.dagger.modules.ActivityModule_ContributeGoneFishingActivity;
import com.raltavo.escmobile.dagger.modules.ActivityModule_ContributeMainActivity;
import com.raltavo.escmobile.dagger.modules.ActivityModule_ContributeOfflineActivity;
import com.raltavo.escmobile.dagger.modules.ActivityModule_ContributeQuickPunchActivity;
import com.raltavo.escmobile.dagger.modules.ActivityModule_ContributeStartActivity;
import com.raltavo.escmobile.dagger.modules.ActivityModule_ContributeUhcCardFullActivity;
import com.raltavo.escmobile.dagger.modules.AppModule;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideApp$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideAppDemoDatabase$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideAppMainDatabase$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideConnectionUtil$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideContext$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideInputMethodManager$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideTracer$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideTracker$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.AppModule_ProvideWorkManager$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCalendarDialogFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidConfirmationFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidDateFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidDisclaimerDialogFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidPhotoFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidPhotoFullFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidStartWizardFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidStatusFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidTestingFragment;
import com.raltavo.escmobile.dagger.modules.FragmentModule_ContributeCovidVaccinatedFragment;
import com.raltavo.escmobile.dagger.modules.NetModule;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideAccountActivationApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideAccountApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideAccountService$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideBenefitApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideContactApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideCookieJar$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideDownloadApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideGson$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideOkHttpClient$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvidePayrollApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvidePerformanceApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvidePicasso$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvidePtoApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideRetirementApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideRetrofit$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideTimeEntryApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideTimeOffItaApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.NetModule_ProvideTimePunchApi$app_releaseFactory;
import com.raltavo.escmobile.dagger.modules.ServiceModule_ContributeFirebasePushService;
import com.raltavo.escmobile.dagger.modules.ServiceModule_ContributeOfflinePunchWorker;
import com.raltavo.escmobile.dagger.modules.ServiceModule_ContributePunchDataService;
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
import com.raltavo.escmobile.datasource.api.router.ApiDemoManager;
import com.raltavo.escmobile.datasource.api.router.ApiDemoManager_Factory;
import com.raltavo.escmobile.datasource.api.router.ApiRouter;
import com.raltavo.escmobile.datasource.api.router.ApiRouter_Factory;
import com.raltavo.escmobile.datasource.database.AppDatabase;
import com.raltavo.escmobile.datasource.datastore.AppDataStore;
import com.raltavo.escmobile.datasource.datastore.AppDataStore_Factory;
import com.raltavo.escmobile.net.analytics.Tracker;
import com.raltavo.escmobile.net.performance.Tracer;
import com.raltavo.escmobile.net.service.AccountRetrofitService;
import com.raltavo.escmobile.net.service.AccountService;
import com.raltavo.escmobile.net.service.AccountService_Factory;
import com.raltavo.escmobile.repository.AccountActivationRepository;
import com.raltavo.escmobile.repository.AccountActivationRepository_Factory;
import com.raltavo.escmobile.repository.BenefitsRepository;
import com.raltavo.escmobile.repository.BenefitsRepository_Factory;
import com.raltavo.escmobile.repository.ClockRepository;
import com.raltavo.escmobile.repository.ClockRepository_Factory;
import com.raltavo.escmobile.repository.ConfigurationRepository;
import com.raltavo.escmobile.repository.ConfigurationRepository_Factory;
import com.raltavo.escmobile.repository.ContactRepository;
import com.raltavo.escmobile.repository.ContactRepository_Factory;
import com.raltavo.escmobile.repository.CovidStatusRepository;
import com.raltavo.escmobile.repository.CovidStatusRepository_Factory;
import com.raltavo.escmobile.repository.DashboardRepository;
import com.raltavo.escmobile.repository.DashboardRepository_Factory;
import com.raltavo.escmobile.repository.FileRepository;
import com.raltavo.escmobile.repository.FileRepository_Factory;
import com.raltavo.escmobile.repository.PaycheckRepository;
import com.raltavo.escmobile.repository.PaycheckRepository_Factory;
import com.raltavo.escmobile.repository.PayrollRepository;
import com.raltavo.escmobile.repository.PayrollRepository_Factory;
import com.raltavo.escmobile.repository.PerformanceRepository;
import com.raltavo.escmobile.repository.PerformanceRepository_Factory;
import com.raltavo.escmobile.repository.ProfileRepository;
import com.raltavo.escmobile.repository.ProfileRepository_Factory;
import com.raltavo.escmobile.repository.PtoRepository;
import com.raltavo.escmobile.repository.PtoRepository_Factory;
import com.raltavo.escmobile.repository.PunchRepository;
import com.raltavo.escmobile.repository.PunchRepository_Factory;
import com.raltavo.escmobile.repository.PushRepository;
import com.raltavo.escmobile.repository.PushRepository_Factory;
import com.raltavo.escmobile.repository.RetirementRepository;
import com.raltavo.escmobile.repository.RetirementRepository_Factory;
import com.raltavo.escmobile.repository.SessionRepository;
import com.raltavo.escmobile.repository.SessionRepository_Factory;
import com.raltavo.escmobile.repository.ShortcutRepository;
import com.raltavo.escmobile.repository.ShortcutRepository_Factory;
import com.raltavo.escmobile.repository.TimeEntryRepository;
import com.raltavo.escmobile.repository.TimeEntryRepository_Factory;
import com.raltavo.escmobile.repository.TimeOffRepository;
import com.raltavo.escmobile.repository.TimeOffRepository_Factory;
import com.raltavo.escmobile.service.FirebasePushService;
import com.raltavo.escmobile.service.FirebasePushService_MembersInjector;
import com.raltavo.escmobile.service.ForegroundServiceNotification;
import com.raltavo.escmobile.service.OfflinePunchWorker;
import com.raltavo.escmobile.service.OfflinePunchWorker_MembersInjector;
import com.raltavo.escmobile.service.PunchDataService;
import com.raltavo.escmobile.service.PunchDataService_MembersInjector;
import com.raltavo.escmobile.ui.account.AccountActivationViewModel;
import com.raltavo.escmobile.ui.account.AccountActivationViewModel_Factory;
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingActivity;
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingActivity_MembersInjector;
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingViewModel;
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingViewModel_Factory;
import com.raltavo.escmobile.ui.activity.main.MainActivity;
import com.raltavo.escmobile.ui.activity.main.MainActivity_MembersInjector;
import com.raltavo.escmobile.ui.activity.main.MainViewModel;
import com.raltavo.escmobile.ui.activity.main.MainViewModel_Factory;
import com.raltavo.escmobile.ui.activity.quickpunch.QuickPunchActivity;
import com.raltavo.escmobile.ui.activity.quickpunch.QuickPunchActivity_MembersInjector;
import com.raltavo.escmobile.ui.activity.start.StartActivity;
import com.raltavo.escmobile.ui.activity.start.StartActivity_MembersInjector;
import com.raltavo.escmobile.ui.activity.start.StartViewModel;
import com.raltavo.escmobile.ui.activity.start.StartViewModel_Factory;
import com.raltavo.escmobile.ui.activity.uhc.UhcCardFullActivity;
import com.raltavo.escmobile.ui.activity.uhc.UhcCardFullActivity_MembersInjector;
import com.raltavo.escmobile.ui.benefit.BenefitViewModel;
import com.raltavo.escmobile.ui.benefit.BenefitViewModel_Factory;
import com.raltavo.escmobile.ui.contact.ContactViewModel;
import com.raltavo.escmobile.ui.contact.ContactViewModel_Factory;
import com.raltavo.escmobile.ui.dashboard.DashboardViewModel;
import com.raltavo.escmobile.ui.dashboard.DashboardViewModel_Factory;
import com.raltavo.escmobile.ui.login.LoginViewModel;
import com.raltavo.escmobile.ui.login.LoginViewModel_Factory;
import com.raltavo.escmobile.ui.paycheck.PaycheckViewModel;
import com.raltavo.escmobile.ui.paycheck.PaycheckViewModel_Factory;
import com.raltavo.escmobile.ui.payroll.PayrollViewModel;
import com.raltavo.escmobile.ui.payroll.PayrollViewModel_Factory;
import com.raltavo.escmobile.ui.performance.PerformanceViewModel;
import com.raltavo.escmobile.ui.performance.PerformanceViewModel_Factory;
import com.raltavo.escmobile.ui.profile.ProfileViewModel;
import com.raltavo.escmobile.ui.profile.ProfileViewModel_Factory;
import com.raltavo.escmobile.ui.pto.PtoViewModel;
import com.raltavo.escmobile.ui.pto.PtoViewModel_Factory;
import com.raltavo.escmobile.ui.punch.PunchViewModel;
import com.raltavo.escmobile.ui.punch.PunchViewModel_Factory;
import com.raltavo.escmobile.ui.retirement.RetirementViewModel;
import com.raltavo.escmobile.ui.retirement.RetirementViewModel_Factory;
import com.raltavo.escmobile.ui.setting.SettingViewModel;
import com.raltavo.escmobile.ui.setting.SettingViewModel_Factory;
import com.raltavo.escmobile.ui.timemanagement.TimeManagementViewModel;
import com.raltavo.escmobile.ui.timemanagement.TimeManagementViewModel_Factory;
import com.raltavo.escmobile.ui.timeoff.TimeOffRequestViewModel;
import com.raltavo.escmobile.ui.timeoff.TimeOffRequestViewModel_Factory;
import com.raltavo.escmobile.ui.timeoffapproval.TimeOffApprovalViewModel;
import com.raltavo.escmobile.ui.timeoffapproval.TimeOffApprovalViewModel_Factory;
import com.raltavo.escmobile.ui.timesheet.TimesheetViewModel;
import com.raltavo.escmobile.ui.timesheet.TimesheetViewModel_Factory;
import com.raltavo.escmobile.util.AppViewModelFactory;
import com.raltavo.escmobile.util.AppViewModelFactory_Factory;
import com.raltavo.escmobile.util.BiometricsUtil;
import com.raltavo.escmobile.util.BiometricsUtil_Factory;
import com.raltavo.escmobile.util.ConnectionUtil;
import com.raltavo.escmobile.util.HapticsUtil;
import com.raltavo.escmobile.util.HapticsUtil_Factory;
import com.raltavo.escmobile.util.Preferences;
import com.raltavo.escmobile.util.Preferences_Factory;
import com.raltavo.escmobile.view.common.BaseActivity_MembersInjector;
import com.raltavo.escmobile.view.common.BaseFragment_MembersInjector;
import com.raltavo.escmobile.view.common.NspCalendarDialogFragment;
import com.raltavo.escmobile.view.common.SessionViewModel;
import com.raltavo.escmobile.view.common.SessionViewModel_Factory;
import com.raltavo.escmobile.view.covid.CovidConfirmationFragment;
import com.raltavo.escmobile.view.covid.CovidConfirmationFragment_MembersInjector;
import com.raltavo.escmobile.view.covid.CovidDateFragment;
import com.raltavo.escmobile.view.covid.CovidDisclaimerDialogFragment;
import com.raltavo.escmobile.view.covid.CovidPhotoFragment;
import com.raltavo.escmobile.view.covid.CovidPhotoFragment_MembersInjector;
import com.raltavo.escmobile.view.covid.CovidPhotoFullFragment;
import com.raltavo.escmobile.view.covid.CovidPhotoFullFragment_MembersInjector;
import com.raltavo.escmobile.view.covid.CovidStartWizardFragment;
import com.raltavo.escmobile.view.covid.CovidStatusActivity;
import com.raltavo.escmobile.view.covid.CovidStatusFragment;
import com.raltavo.escmobile.view.covid.CovidStatusFragment_MembersInjector;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel_Factory;
import com.raltavo.escmobile.view.covid.CovidTestingFragment;
import com.raltavo.escmobile.view.covid.CovidVaccinatedFragment;
import com.raltavo.escmobile.view.offline.OfflineActivity;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds no state of its own; everything lives in the nested component and subcomponent types, and
 * the only way in is the static builder.
 */
public final class DaggerAppComponent {
  /**
   * Private, so no outer instance can exist; callers must go through builder() to get a graph.
   */
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new Builder, so building twice yields two separate graphs whose
   * DoubleCheck providers hold two separate sets of singletons, such as two OkHttpClients and two
   * databases.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required input, the App seed, before build; no other inputs are accepted
   * because both modules are created inside build.
   */
  private static final class Builder extends AppComponent.Builder {
    /**
     * Stays null until seedInstance is called; build checks it so that a graph is never created
     * without an application behind its Context and Application bindings.
     */
    private App seedInstance;

    @Override
    public void seedInstance(App app) {
      // A null app is rejected here with a NullPointerException. As a result, the later build
      // check can only fail when seedInstance was never called, not when it was called with null.
      this.seedInstance = Preconditions.checkNotNull(app);
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming App when seedInstance was skipped, before any provider
      // is wired.
      Preconditions.checkBuilderRequirement(seedInstance, App.class);
      // Fresh AppModule and NetModule objects are made here and are never shared with any other
      // graph; their provide methods run later, only when the matching provider is first asked for
      // a value.
      return new AppComponentImpl(new AppModule(), new NetModule(), seedInstance);
    }
  }

  /**
   * Every subcomponent factory in this class follows the same pattern: it keeps the parent
   * component and, per create call, returns a new subcomponent for one worker, service, activity
   * or fragment instance. The dispatching injector asks for such a factory by the class of the
   * object being injected, and then calls create and inject on it.
   */
  private static final class OfflinePunchWorkerSubcomponentFactory implements ServiceModule_ContributeOfflinePunchWorker.OfflinePunchWorkerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    /**
     * Only the parent is stored; the factory itself has no per-instance state, so a new one per
     * lookup costs little.
     */
    private OfflinePunchWorkerSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceModule_ContributeOfflinePunchWorker.OfflinePunchWorkerSubcomponent create(OfflinePunchWorker instance) {
      // A null instance fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      // The new subcomponent keeps only the parent reference; the members it fills are written
      // into whichever instance its inject method later receives.
      return new OfflinePunchWorkerSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the full-size covid photo dialog fragment; that subcomponent
   * injects the Android injector and a Picasso instance.
   */
  private static final class CovidPhotoFullFragmentSubcomponentFactory implements FragmentModule_ContributeCovidPhotoFullFragment.CovidPhotoFullFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidPhotoFullFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidPhotoFullFragment.CovidPhotoFullFragmentSubcomponent create(CovidPhotoFullFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidPhotoFullFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the covid status activity, whose injection goes through the
   * BaseActivity member set.
   */
  private static final class CovidStatusActivitySubcomponentFactory implements ActivityModule_ContributeCovidStatusActivity.CovidStatusActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidStatusActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeCovidStatusActivity.CovidStatusActivitySubcomponent create(CovidStatusActivity instance) {
      Preconditions.checkNotNull(instance);
      return new CovidStatusActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the covid testing fragment, which receives only the common
   * BaseFragment members.
   */
  private static final class CovidTestingFragmentSubcomponentFactory implements FragmentModule_ContributeCovidTestingFragment.CovidTestingFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidTestingFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidTestingFragment.CovidTestingFragmentSubcomponent create(CovidTestingFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidTestingFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the covid photo fragment, which receives the BaseFragment
   * members plus Preferences and the AppDataStore.
   */
  private static final class CovidPhotoFragmentSubcomponentFactory implements FragmentModule_ContributeCovidPhotoFragment.CovidPhotoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidPhotoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidPhotoFragment.CovidPhotoFragmentSubcomponent create(CovidPhotoFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidPhotoFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the offline activity; that activity receives the same
   * BaseActivity member set as the covid status activity.
   */
  private static final class OfflineActivitySubcomponentFactory implements ActivityModule_ContributeOfflineActivity.OfflineActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OfflineActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeOfflineActivity.OfflineActivitySubcomponent create(OfflineActivity instance) {
      Preconditions.checkNotNull(instance);
      return new OfflineActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the push service, whose injection writes only the push
   * repository.
   */
  private static final class FirebasePushServiceSubcomponentFactory implements ServiceModule_ContributeFirebasePushService.FirebasePushServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FirebasePushServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceModule_ContributeFirebasePushService.FirebasePushServiceSubcomponent create(FirebasePushService instance) {
      Preconditions.checkNotNull(instance);
      return new FirebasePushServiceSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the quick punch activity.
   */
  private static final class QuickPunchActivitySubcomponentFactory implements ActivityModule_ContributeQuickPunchActivity.QuickPunchActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private QuickPunchActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeQuickPunchActivity.QuickPunchActivitySubcomponent create(QuickPunchActivity instance) {
      Preconditions.checkNotNull(instance);
      return new QuickPunchActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the start activity.
   */
  private static final class StartActivitySubcomponentFactory implements ActivityModule_ContributeStartActivity.StartActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private StartActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeStartActivity.StartActivitySubcomponent create(StartActivity instance) {
      Preconditions.checkNotNull(instance);
      return new StartActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the covid date fragment.
   */
  private static final class CovidDateFragmentSubcomponentFactory implements FragmentModule_ContributeCovidDateFragment.CovidDateFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidDateFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidDateFragment.CovidDateFragmentSubcomponent create(CovidDateFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidDateFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the gone-fishing activity.
   */
  private static final class GoneFishingActivitySubcomponentFactory implements ActivityModule_ContributeGoneFishingActivity.GoneFishingActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GoneFishingActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeGoneFishingActivity.GoneFishingActivitySubcomponent create(GoneFishingActivity instance) {
      Preconditions.checkNotNull(instance);
      return new GoneFishingActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Fills a GoneFishingActivity from the parent graph. All values come from the parent's
   * providers, so the tracker and view model factory are the same objects every other screen gets.
   */
  private static final class GoneFishingActivitySubcomponentImpl implements ActivityModule_ContributeGoneFishingActivity.GoneFishingActivitySubcomponent {
    private final GoneFishingActivitySubcomponentImpl goneFishingActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private GoneFishingActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        GoneFishingActivity instance) {
      // The activity passed to the constructor is not kept; injection targets the argument of
      // inject instead.
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(GoneFishingActivity instance) {
      // The helper returns the instance, but the interface method is void, so the return value is
      // dropped.
      injectGoneFishingActivity(instance);
    }

    private GoneFishingActivity injectGoneFishingActivity(GoneFishingActivity instance) {
      // The Android injector is set first and is a new DispatchingAndroidInjector built on each
      // call, covering all twenty registered classes. This lets the activity inject its own
      // fragments later.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // appViewModelFactoryProvider is DoubleCheck-wrapped, so this is the single
      // AppViewModelFactory of the graph, shared with every other activity and fragment.
      GoneFishingActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      GoneFishingActivity_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Produces the subcomponent for the calendar dialog fragment, whose inject method writes
   * nothing.
   */
  private static final class NspCalendarDialogFragmentSubcomponentFactory implements FragmentModule_ContributeCalendarDialogFragment.NspCalendarDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private NspCalendarDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCalendarDialogFragment.NspCalendarDialogFragmentSubcomponent create(NspCalendarDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new NspCalendarDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Fills a CovidTestingFragment with the base fragment members only; it adds no fields of its
   * own.
   */
  private static final class CovidTestingFragmentSubcomponentImpl implements FragmentModule_ContributeCovidTestingFragment.CovidTestingFragmentSubcomponent {
    private final CovidTestingFragmentSubcomponentImpl covidTestingFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidTestingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidTestingFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidTestingFragment instance) {
      injectCovidTestingFragment(instance);
    }

    private CovidTestingFragment injectCovidTestingFragment(CovidTestingFragment instance) {
      // DaggerFragment's own injector field is set before the BaseFragment fields, following the
      // class hierarchy from the library base upward.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseFragment_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      // The InputMethodManager comes from a DoubleCheck provider, so every fragment gets the one
      // manager that AppModule looked up from the application Context.
      BaseFragment_MembersInjector.injectImm(instance, appComponentImpl.provideInputMethodManager$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Produces the subcomponent for the covid disclaimer dialog fragment.
   */
  private static final class CovidDisclaimerDialogFragmentSubcomponentFactory implements FragmentModule_ContributeCovidDisclaimerDialogFragment.CovidDisclaimerDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidDisclaimerDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidDisclaimerDialogFragment.CovidDisclaimerDialogFragmentSubcomponent create(CovidDisclaimerDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidDisclaimerDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the covid vaccinated fragment.
   */
  private static final class CovidVaccinatedFragmentSubcomponentFactory implements FragmentModule_ContributeCovidVaccinatedFragment.CovidVaccinatedFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidVaccinatedFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidVaccinatedFragment.CovidVaccinatedFragmentSubcomponent create(CovidVaccinatedFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidVaccinatedFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the covid start wizard fragment.
   */
  private static final class CovidStartWizardFragmentSubcomponentFactory implements FragmentModule_ContributeCovidStartWizardFragment.CovidStartWizardFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidStartWizardFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidStartWizardFragment.CovidStartWizardFragmentSubcomponent create(CovidStartWizardFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidStartWizardFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Produces the subcomponent for the main activity.
   */
  private static final class MainActivitySubcomponentFactory implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeMainActivity.MainActivitySubcomponent create(MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Fills a MainActivity. Besides the injector and view model factory, it gets the biometrics
   * helper, tracker and tracer, all of them single shared instances from the parent.
   */
  private static final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    /**
     * MainActivity and StartActivity both receive the same BiometricsUtil instance. That object is
     * built from the shared Context and Tracker on the first request in either screen.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectBiometricsUtil(instance, appComponentImpl.biometricsUtilProvider.get());
      MainActivity_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      // The Tracer is created by AppModule without any dependencies and then cached, so each
      // screen that asks for it gets one object.
      MainActivity_MembersInjector.injectTracer(instance, appComponentImpl.provideTracer$app_releaseProvider.get());
      MainActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Produces the subcomponent for the punch data service.
   */
  private static final class PunchDataServiceSubcomponentFactory implements ServiceModule_ContributePunchDataService.PunchDataServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PunchDataServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceModule_ContributePunchDataService.PunchDataServiceSubcomponent create(PunchDataService instance) {
      Preconditions.checkNotNull(instance);
      return new PunchDataServiceSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Fills a PunchDataService. Unlike the activities, it gets no Android injector. It gets the
   * shared PunchRepository and Tracker plus a notification helper that is not cached.
   */
  private static final class PunchDataServiceSubcomponentImpl implements ServiceModule_ContributePunchDataService.PunchDataServiceSubcomponent {
    private final PunchDataServiceSubcomponentImpl punchDataServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private PunchDataServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        PunchDataService instance) {
      this.appComponentImpl = appComponentImpl;
    }

    // A new notification helper is built for every injection.
    private ForegroundServiceNotification foregroundServiceNotification() {
      // The Context here is the cached one from AppModule, taken from the App seed; only the
      // helper wrapping it is new.
      return new ForegroundServiceNotification(appComponentImpl.provideContext$app_releaseProvider.get());
    }

    @Override
    public void inject(PunchDataService instance) {
      injectPunchDataService(instance);
    }

    private PunchDataService injectPunchDataService(PunchDataService instance) {
      // This is the same PunchRepository the offline punch worker and several view models use, so
      // queued or cached punch data seen by one is the data seen by all.
      PunchDataService_MembersInjector.injectRepository(instance, appComponentImpl.punchRepositoryProvider.get());
      PunchDataService_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      PunchDataService_MembersInjector.injectForegroundServiceNotification(instance, foregroundServiceNotification());
      return instance;
    }
  }

  /**
   * Fills a StartActivity with the injector, biometrics helper, tracker and view model factory, in
   * that order.
   */
  private static final class StartActivitySubcomponentImpl implements ActivityModule_ContributeStartActivity.StartActivitySubcomponent {
    private final StartActivitySubcomponentImpl startActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private StartActivitySubcomponentImpl(AppComponentImpl appComponentImpl, StartActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(StartActivity instance) {
      injectStartActivity(instance);
    }

    /**
     * Each injection builds a new DispatchingAndroidInjector, but every member after it is a
     * cached singleton. Injecting the same activity twice therefore changes only the injector
     * object.
     */
    private StartActivity injectStartActivity(StartActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      StartActivity_MembersInjector.injectBiometricsUtil(instance, appComponentImpl.biometricsUtilProvider.get());
      StartActivity_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      StartActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Produces the subcomponent for the covid status fragment.
   */
  private static final class CovidStatusFragmentSubcomponentFactory implements FragmentModule_ContributeCovidStatusFragment.CovidStatusFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidStatusFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidStatusFragment.CovidStatusFragmentSubcomponent create(CovidStatusFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidStatusFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Fills a CovidDateFragment with the base fragment members only, in the same order as the other
   * plain fragments.
   */
  private static final class CovidDateFragmentSubcomponentImpl implements FragmentModule_ContributeCovidDateFragment.CovidDateFragmentSubcomponent {
    private final CovidDateFragmentSubcomponentImpl covidDateFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidDateFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidDateFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidDateFragment instance) {
      injectCovidDateFragment(instance);
    }

    private CovidDateFragment injectCovidDateFragment(CovidDateFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseFragment_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      BaseFragment_MembersInjector.injectImm(instance, appComponentImpl.provideInputMethodManager$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Fills a FirebasePushService with just the push repository, so incoming push handling shares
   * state with the login, dashboard and settings view models that hold the same repository.
   */
  private static final class FirebasePushServiceSubcomponentImpl implements ServiceModule_ContributeFirebasePushService.FirebasePushServiceSubcomponent {
    private final FirebasePushServiceSubcomponentImpl firebasePushServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FirebasePushServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        FirebasePushService instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FirebasePushService instance) {
      injectFirebasePushService(instance);
    }

    private FirebasePushService injectFirebasePushService(FirebasePushService instance) {
      // The first get on this provider can build the ApiRouter, AppDataStore and Tracker chain if
      // no earlier caller has done so.
      FirebasePushService_MembersInjector.injectPushRepository(instance, appComponentImpl.pushRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Fills a CovidStatusFragment: the base fragment members, then Picasso and Preferences.
   */
  private static final class CovidStatusFragmentSubcomponentImpl implements FragmentModule_ContributeCovidStatusFragment.CovidStatusFragmentSubcomponent {
    private final CovidStatusFragmentSubcomponentImpl covidStatusFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidStatusFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidStatusFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidStatusFragment instance) {
      injectCovidStatusFragment(instance);
    }

    private CovidStatusFragment injectCovidStatusFragment(CovidStatusFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseFragment_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      BaseFragment_MembersInjector.injectImm(instance, appComponentImpl.provideInputMethodManager$app_releaseProvider.get());
      // Picasso is cached per graph and is built from the shared OkHttpClient, so image loads in
      // this fragment go through the same client, with its cookie jar and data store setup, as API
      // calls.
      CovidStatusFragment_MembersInjector.injectPicasso(instance, appComponentImpl.providePicasso$app_releaseProvider.get());
      CovidStatusFragment_MembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
      return instance;
    }
  }

  /**
   * Fills a CovidPhotoFragment: the base fragment members, then Preferences and the AppDataStore.
   */
  private static final class CovidPhotoFragmentSubcomponentImpl implements FragmentModule_ContributeCovidPhotoFragment.CovidPhotoFragmentSubcomponent {
    private final CovidPhotoFragmentSubcomponentImpl covidPhotoFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidPhotoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidPhotoFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidPhotoFragment instance) {
      injectCovidPhotoFragment(instance);
    }

    private CovidPhotoFragment injectCovidPhotoFragment(CovidPhotoFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseFragment_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      BaseFragment_MembersInjector.injectImm(instance, appComponentImpl.provideInputMethodManager$app_releaseProvider.get());
      CovidPhotoFragment_MembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
      // The AppDataStore given here is the instance that the OkHttpClient, ApiRouter and most
      // repositories were built with, so values written through the fragment are visible to them.
      CovidPhotoFragment_MembersInjector.injectDataStore(instance, appComponentImpl.appDataStoreProvider.get());
      return instance;
    }
  }

  /**
   * Fills an OfflinePunchWorker with the shared PunchRepository and Tracker; like the services, it
   * gets no Android injector.
   */
  private static final class OfflinePunchWorkerSubcomponentImpl implements ServiceModule_ContributeOfflinePunchWorker.OfflinePunchWorkerSubcomponent {
    private final OfflinePunchWorkerSubcomponentImpl offlinePunchWorkerSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private OfflinePunchWorkerSubcomponentImpl(AppComponentImpl appComponentImpl,
        OfflinePunchWorker instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(OfflinePunchWorker instance) {
      injectOfflinePunchWorker(instance);
    }

    private OfflinePunchWorker injectOfflinePunchWorker(OfflinePunchWorker instance) {
      // The worker and PunchDataService hold one repository object. That repository in turn holds
      // the WorkManager that the App also receives.
      OfflinePunchWorker_MembersInjector.injectRepository(instance, appComponentImpl.punchRepositoryProvider.get());
      OfflinePunchWorker_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Fills a QuickPunchActivity with the injector, view model factory, tracker and connection
   * helper.
   */
  private static final class QuickPunchActivitySubcomponentImpl implements ActivityModule_ContributeQuickPunchActivity.QuickPunchActivitySubcomponent {
    private final QuickPunchActivitySubcomponentImpl quickPunchActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private QuickPunchActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        QuickPunchActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(QuickPunchActivity instance) {
      injectQuickPunchActivity(instance);
    }

    private QuickPunchActivity injectQuickPunchActivity(QuickPunchActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      QuickPunchActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      QuickPunchActivity_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      // ConnectionUtil is cached, so this activity and the view models that check connectivity
      // share one helper built from the application Context.
      QuickPunchActivity_MembersInjector.injectConnectionUtil(instance, appComponentImpl.provideConnectionUtil$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Fills a CovidStatusActivity through BaseActivity's members. These are tracker, preferences,
   * data store, view model factory and connection helper, after the library injector.
   */
  private static final class CovidStatusActivitySubcomponentImpl implements ActivityModule_ContributeCovidStatusActivity.CovidStatusActivitySubcomponent {
    private final CovidStatusActivitySubcomponentImpl covidStatusActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidStatusActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidStatusActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidStatusActivity instance) {
      injectCovidStatusActivity(instance);
    }

    /**
     * The five BaseActivity values come from DoubleCheck providers, so this activity and
     * OfflineActivity receive identical objects for each of them.
     */
    private CovidStatusActivity injectCovidStatusActivity(CovidStatusActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
      BaseActivity_MembersInjector.injectDataStore(instance, appComponentImpl.appDataStoreProvider.get());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectConnectionUtil(instance, appComponentImpl.provideConnectionUtil$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Produces the subcomponent for the covid confirmation fragment.
   */
  private static final class CovidConfirmationFragmentSubcomponentFactory implements FragmentModule_ContributeCovidConfirmationFragment.CovidConfirmationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CovidConfirmationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentModule_ContributeCovidConfirmationFragment.CovidConfirmationFragmentSubcomponent create(CovidConfirmationFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CovidConfirmationFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Fills a CovidConfirmationFragment: the base fragment members, then Picasso and Preferences,
   * the same extras as the covid status fragment.
   */
  private static final class CovidConfirmationFragmentSubcomponentImpl implements FragmentModule_ContributeCovidConfirmationFragment.CovidConfirmationFragmentSubcomponent {
    private final CovidConfirmationFragmentSubcomponentImpl covidConfirmationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidConfirmationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidConfirmationFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidConfirmationFragment instance) {
      injectCovidConfirmationFragment(instance);
    }

    /**
     * The fragment's own members are written after the BaseFragment ones, in the same order as in
     * the covid status fragment.
     */
    private CovidConfirmationFragment injectCovidConfirmationFragment(
        CovidConfirmationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseFragment_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      BaseFragment_MembersInjector.injectImm(instance, appComponentImpl.provideInputMethodManager$app_releaseProvider.get());
      CovidConfirmationFragment_MembersInjector.injectPicasso(instance, appComponentImpl.providePicasso$app_releaseProvider.get());
      CovidConfirmationFragment_MembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
      return instance;
    }
  }

  /**
   * Fills the covid disclaimer dialog with the library injector field only; it receives no
   * tracker, preferences or view model factory.
   */
  private static final class CovidDisclaimerDialogFragmentSubcomponentImpl implements FragmentModule_ContributeCovidDisclaimerDialogFragment.CovidDisclaimerDialogFragmentSubcomponent {
    private final CovidDisclaimerDialogFragmentSubcomponentImpl covidDisclaimerDialogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidDisclaimerDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidDisclaimerDialogFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidDisclaimerDialogFragment instance) {
      injectCovidDisclaimerDialogFragment(instance);
    }

    private CovidDisclaimerDialogFragment injectCovidDisclaimerDialogFragment(
        CovidDisclaimerDialogFragment instance) {
      // The dialog-fragment variant of the injector writer is used here because this class extends
      // the library's app-compat dialog fragment rather than its plain fragment.
      DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Subcomponent for the calendar dialog fragment; it is registered in the injector map like the
   * others, so the lookup for this class succeeds.
   */
  private static final class NspCalendarDialogFragmentSubcomponentImpl implements FragmentModule_ContributeCalendarDialogFragment.NspCalendarDialogFragmentSubcomponent {
    private final NspCalendarDialogFragmentSubcomponentImpl nspCalendarDialogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private NspCalendarDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        NspCalendarDialogFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * The body is empty, so injecting a calendar dialog fragment finishes without writing any
     * field.
     */
    @Override
    public void inject(NspCalendarDialogFragment instance) {
    }
  }

  /**
   * Fills the full-size covid photo dialog with the library injector field and the shared Picasso
   * instance.
   */
  private static final class CovidPhotoFullFragmentSubcomponentImpl implements FragmentModule_ContributeCovidPhotoFullFragment.CovidPhotoFullFragmentSubcomponent {
    private final CovidPhotoFullFragmentSubcomponentImpl covidPhotoFullFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidPhotoFullFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidPhotoFullFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidPhotoFullFragment instance) {
      injectCovidPhotoFullFragment(instance);
    }

    private CovidPhotoFullFragment injectCovidPhotoFullFragment(CovidPhotoFullFragment instance) {
      // Like the disclaimer dialog, it goes through the dialog-fragment injector writer instead of
      // the plain fragment one.
      DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      CovidPhotoFullFragment_MembersInjector.injectPicasso(instance, appComponentImpl.providePicasso$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Fills an OfflineActivity with the same five BaseActivity members as the covid status activity.
   */
  private static final class OfflineActivitySubcomponentImpl implements ActivityModule_ContributeOfflineActivity.OfflineActivitySubcomponent {
    private final OfflineActivitySubcomponentImpl offlineActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private OfflineActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        OfflineActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(OfflineActivity instance) {
      injectOfflineActivity(instance);
    }

    /**
     * The connection helper is written last here. Nothing in this method reads an earlier member,
     * so the order only mirrors the base class's member list.
     */
    private OfflineActivity injectOfflineActivity(OfflineActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, appComponentImpl.preferencesProvider.get());
      BaseActivity_MembersInjector.injectDataStore(instance, appComponentImpl.appDataStoreProvider.get());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseActivity_MembersInjector.injectConnectionUtil(instance, appComponentImpl.provideConnectionUtil$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Fills a CovidStartWizardFragment with the base fragment members only.
   */
  private static final class CovidStartWizardFragmentSubcomponentImpl implements FragmentModule_ContributeCovidStartWizardFragment.CovidStartWizardFragmentSubcomponent {
    private final CovidStartWizardFragmentSubcomponentImpl covidStartWizardFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidStartWizardFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidStartWizardFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidStartWizardFragment instance) {
      injectCovidStartWizardFragment(instance);
    }

    private CovidStartWizardFragment injectCovidStartWizardFragment(CovidStartWizardFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseFragment_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      BaseFragment_MembersInjector.injectImm(instance, appComponentImpl.provideInputMethodManager$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Fills a CovidVaccinatedFragment with the base fragment members only.
   */
  private static final class CovidVaccinatedFragmentSubcomponentImpl implements FragmentModule_ContributeCovidVaccinatedFragment.CovidVaccinatedFragmentSubcomponent {
    private final CovidVaccinatedFragmentSubcomponentImpl covidVaccinatedFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CovidVaccinatedFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CovidVaccinatedFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CovidVaccinatedFragment instance) {
      injectCovidVaccinatedFragment(instance);
    }

    private CovidVaccinatedFragment injectCovidVaccinatedFragment(CovidVaccinatedFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.appViewModelFactoryProvider.get());
      BaseFragment_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      BaseFragment_MembersInjector.injectImm(instance, appComponentImpl.provideInputMethodManager$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * Produces the subcomponent for the full-screen card activity.
   */
  private static final class UhcCardFullActivitySubcomponentFactory implements ActivityModule_ContributeUhcCardFullActivity.UhcCardFullActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UhcCardFullActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ContributeUhcCardFullActivity.UhcCardFullActivitySubcomponent create(UhcCardFullActivity instance) {
      Preconditions.checkNotNull(instance);
      return new UhcCardFullActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Fills a UhcCardFullActivity with the library injector and the shared tracker only; it receives
   * no view model factory.
   */
  private static final class UhcCardFullActivitySubcomponentImpl implements ActivityModule_ContributeUhcCardFullActivity.UhcCardFullActivitySubcomponent {
    private final UhcCardFullActivitySubcomponentImpl uhcCardFullActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private UhcCardFullActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        UhcCardFullActivity instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(UhcCardFullActivity instance) {
      injectUhcCardFullActivity(instance);
    }

    private UhcCardFullActivity injectUhcCardFullActivity(UhcCardFullActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      UhcCardFullActivity_MembersInjector.injectTracker(instance, appComponentImpl.provideTracker$app_releaseProvider.get());
      return instance;
    }
  }

  /**
   * The root graph. Its fields are Providers assigned once in initialize, from the constructor,
   * and read by every subcomponent through the stored parent reference. No field is written after
   * construction, so the component's wiring is fixed once it is built.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * The twenty subcomponent factory providers are plain anonymous Providers, not
     * DoubleCheck-wrapped, so each get returns a new factory object.
     */
    private Provider<ServiceModule_ContributePunchDataService.PunchDataServiceSubcomponent.Factory> punchDataServiceSubcomponentFactoryProvider;

    private Provider<ServiceModule_ContributeFirebasePushService.FirebasePushServiceSubcomponent.Factory> firebasePushServiceSubcomponentFactoryProvider;

    private Provider<ServiceModule_ContributeOfflinePunchWorker.OfflinePunchWorkerSubcomponent.Factory> offlinePunchWorkerSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCalendarDialogFragment.NspCalendarDialogFragmentSubcomponent.Factory> nspCalendarDialogFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidStartWizardFragment.CovidStartWizardFragmentSubcomponent.Factory> covidStartWizardFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidStatusFragment.CovidStatusFragmentSubcomponent.Factory> covidStatusFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidDateFragment.CovidDateFragmentSubcomponent.Factory> covidDateFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidPhotoFragment.CovidPhotoFragmentSubcomponent.Factory> covidPhotoFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidPhotoFullFragment.CovidPhotoFullFragmentSubcomponent.Factory> covidPhotoFullFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidVaccinatedFragment.CovidVaccinatedFragmentSubcomponent.Factory> covidVaccinatedFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidTestingFragment.CovidTestingFragmentSubcomponent.Factory> covidTestingFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidConfirmationFragment.CovidConfirmationFragmentSubcomponent.Factory> covidConfirmationFragmentSubcomponentFactoryProvider;

    private Provider<FragmentModule_ContributeCovidDisclaimerDialogFragment.CovidDisclaimerDialogFragmentSubcomponent.Factory> covidDisclaimerDialogFragmentSubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeStartActivity.StartActivitySubcomponent.Factory> startActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeCovidStatusActivity.CovidStatusActivitySubcomponent.Factory> covidStatusActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeGoneFishingActivity.GoneFishingActivitySubcomponent.Factory> goneFishingActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeQuickPunchActivity.QuickPunchActivitySubcomponent.Factory> quickPunchActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeUhcCardFullActivity.UhcCardFullActivitySubcomponent.Factory> uhcCardFullActivitySubcomponentFactoryProvider;

    private Provider<ActivityModule_ContributeOfflineActivity.OfflineActivitySubcomponent.Factory> offlineActivitySubcomponentFactoryProvider;

    /**
     * The Context comes from AppModule given the App seed and is cached. Nearly every other
     * provider below depends on it, directly or through the data store.
     */
    private Provider<Context> provideContext$app_releaseProvider;

    private Provider<Gson> provideGson$app_releaseProvider;

    /**
     * The persistent cookie jar is shared by the OkHttpClient and SessionRepository, so cookies
     * the client stores are the ones the session repository sees.
     */
    private Provider<PersistentCookieJar> provideCookieJar$app_releaseProvider;

    private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

    /**
     * One cached Retrofit feeds twelve API providers plus the account service. All of them
     * therefore share the same Gson converter and OkHttpClient.
     */
    private Provider<Retrofit> provideRetrofit$app_releaseProvider;

    private Provider<AccountApi> provideAccountApi$app_releaseProvider;

    private Provider<TimePunchApi> provideTimePunchApi$app_releaseProvider;

    private Provider<TimeEntryApi> provideTimeEntryApi$app_releaseProvider;

    private Provider<PtoApi> providePtoApi$app_releaseProvider;

    /**
     * Bound to the TimeOffApi type although the module method name differs; ApiRouter receives it
     * in the time-off slot.
     */
    private Provider<TimeOffApi> provideTimeOffItaApi$app_releaseProvider;

    private Provider<AccountActivationApi> provideAccountActivationApi$app_releaseProvider;

    private Provider<ContactApi> provideContactApi$app_releaseProvider;

    private Provider<PerformanceApi> providePerformanceApi$app_releaseProvider;

    private Provider<RetirementApi> provideRetirementApi$app_releaseProvider;

    private Provider<BenefitApi> provideBenefitApi$app_releaseProvider;

    private Provider<PayrollApi> providePayrollApi$app_releaseProvider;

    private Provider<DownloadApi> provideDownloadApi$app_releaseProvider;

    private Provider<Preferences> preferencesProvider;

    private Provider<AppDataStore> appDataStoreProvider;

    private Provider<ApiDemoManager> apiDemoManagerProvider;

    /**
     * The ApiRouter is the one object that most repositories call for network data. It also gets
     * the demo manager and data store, which it holds next to the raw APIs.
     */
    private Provider<ApiRouter> apiRouterProvider;

    private Provider<Tracker> provideTracker$app_releaseProvider;

    private Provider<Tracer> provideTracer$app_releaseProvider;

    private Provider<BiometricsUtil> biometricsUtilProvider;

    private Provider<ShortcutRepository> shortcutRepositoryProvider;

    /**
     * Two AppDatabase bindings exist side by side: this one from the main-database provide method
     * and the demo one further down. They are separate cached objects that share a type.
     */
    private Provider<AppDatabase> provideAppMainDatabase$app_releaseProvider;

    private Provider<BenefitsRepository> benefitsRepositoryProvider;

    private Provider<SessionRepository> sessionRepositoryProvider;

    private Provider<WorkManager> provideWorkManager$app_releaseProvider;

    /**
     * Only PunchRepository receives the demo database; SessionRepository gets the main one alone.
     */
    private Provider<AppDatabase> provideAppDemoDatabase$app_releaseProvider;

    private Provider<ConnectionUtil> provideConnectionUtil$app_releaseProvider;

    private Provider<PunchRepository> punchRepositoryProvider;

    private Provider<PushRepository> pushRepositoryProvider;

    private Provider<ConfigurationRepository> configurationRepositoryProvider;

    private Provider<AccountActivationRepository> accountActivationRepositoryProvider;

    private Provider<StartViewModel> startViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<GoneFishingViewModel> goneFishingViewModelProvider;

    private Provider<ClockRepository> clockRepositoryProvider;

    /**
     * The Retrofit-made account interface, wrapped in turn by AccountService next to it; the two
     * are distinct bindings.
     */
    private Provider<AccountRetrofitService> provideAccountService$app_releaseProvider;

    private Provider<AccountService> accountServiceProvider;

    private Provider<FileRepository> fileRepositoryProvider;

    private Provider<HapticsUtil> hapticsUtilProvider;

    /**
     * Application provider derived from the same seed as the Context; only the punch and setting
     * view models take it.
     */
    private Provider<Application> provideApp$app_releaseProvider;

    /**
     * View model providers like this one are unscoped, so each get builds a new view model; reuse
     * across configuration changes is left to whoever stores it.
     */
    private Provider<PunchViewModel> punchViewModelProvider;

    private Provider<TimeEntryRepository> timeEntryRepositoryProvider;

    private Provider<TimesheetViewModel> timesheetViewModelProvider;

    private Provider<TimeManagementViewModel> timeManagementViewModelProvider;

    private Provider<PtoRepository> ptoRepositoryProvider;

    private Provider<PtoViewModel> ptoViewModelProvider;

    private Provider<TimeOffRepository> timeOffRepositoryProvider;

    private Provider<TimeOffRequestViewModel> timeOffRequestViewModelProvider;

    private Provider<TimeOffApprovalViewModel> timeOffApprovalViewModelProvider;

    private Provider<BenefitViewModel> benefitViewModelProvider;

    private Provider<ContactRepository> contactRepositoryProvider;

    private Provider<ContactViewModel> contactViewModelProvider;

    private Provider<CovidStatusRepository> covidStatusRepositoryProvider;

    private Provider<CovidStatusViewModel> covidStatusViewModelProvider;

    private Provider<DashboardRepository> dashboardRepositoryProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<PaycheckRepository> paycheckRepositoryProvider;

    private Provider<PaycheckViewModel> paycheckViewModelProvider;

    private Provider<PayrollRepository> payrollRepositoryProvider;

    private Provider<PayrollViewModel> payrollViewModelProvider;

    private Provider<PerformanceRepository> performanceRepositoryProvider;

    private Provider<PerformanceViewModel> performanceViewModelProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RetirementRepository> retirementRepositoryProvider;

    private Provider<RetirementViewModel> retirementViewModelProvider;

    private Provider<SessionViewModel> sessionViewModelProvider;

    private Provider<SettingViewModel> settingViewModelProvider;

    private Provider<AccountActivationViewModel> accountActivationViewModelProvider;

    /**
     * Maps each view model class to its Provider, not to an instance. The factory can then create
     * a fresh view model of any of the 22 registered classes on demand.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Wraps the map; this provider is cached, so every screen shares one AppViewModelFactory
     * holding the same map.
     */
    private Provider<AppViewModelFactory> appViewModelFactoryProvider;

    private Provider<InputMethodManager> provideInputMethodManager$app_releaseProvider;

    private Provider<Picasso> providePicasso$app_releaseProvider;

    /**
     * Set inside initialize as a side effect of wiring the Context provider, then reused for the
     * Application provider.
     */
    private Provider<App> seedInstanceProvider;

    /**
     * All wiring happens in initialize, so the component is complete when the constructor returns
     * and build can hand it out.
     */
    private AppComponentImpl(AppModule appModule, NetModule netModule, App seedInstanceParam) {

      initialize(appModule, netModule, seedInstanceParam);

    }

    /**
     * Builds the class-to-injector-factory map used for dispatching: 3 services or workers, 10
     * fragments and 7 activities, 20 entries matching the expected size. The raw Provider casts
     * only widen each specific factory type to the map's value type. Guava's builder rejects
     * duplicate keys at build, so registering one class twice would fail on the first injection.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // A new immutable map is built on every call, which happens once per activity, fragment or
      // App injection; the providers it holds are the shared fields.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(20).put(PunchDataService.class, (Provider) punchDataServiceSubcomponentFactoryProvider).put(FirebasePushService.class, (Provider) firebasePushServiceSubcomponentFactoryProvider).put(OfflinePunchWorker.class, (Provider) offlinePunchWorkerSubcomponentFactoryProvider).put(NspCalendarDialogFragment.class, (Provider) nspCalendarDialogFragmentSubcomponentFactoryProvider).put(CovidStartWizardFragment.class, (Provider) covidStartWizardFragmentSubcomponentFactoryProvider).put(CovidStatusFragment.class, (Provider) covidStatusFragmentSubcomponentFactoryProvider).put(CovidDateFragment.class, (Provider) covidDateFragmentSubcomponentFactoryProvider).put(CovidPhotoFragment.class, (Provider) covidPhotoFragmentSubcomponentFactoryProvider).put(CovidPhotoFullFragment.class, (Provider) covidPhotoFullFragmentSubcomponentFactoryProvider).put(CovidVaccinatedFragment.class, (Provider) covidVaccinatedFragmentSubcomponentFactoryProvider).put(CovidTestingFragment.class, (Provider) covidTestingFragmentSubcomponentFactoryProvider).put(CovidConfirmationFragment.class, (Provider) covidConfirmationFragmentSubcomponentFactoryProvider).put(CovidDisclaimerDialogFragment.class, (Provider) covidDisclaimerDialogFragmentSubcomponentFactoryProvider).put(StartActivity.class, (Provider) startActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(CovidStatusActivity.class, (Provider) covidStatusActivitySubcomponentFactoryProvider).put(GoneFishingActivity.class, (Provider) goneFishingActivitySubcomponentFactoryProvider).put(QuickPunchActivity.class, (Provider) quickPunchActivitySubcomponentFactoryProvider).put(UhcCardFullActivity.class, (Provider) uhcCardFullActivitySubcomponentFactoryProvider).put(OfflineActivity.class, (Provider) offlineActivitySubcomponentFactoryProvider).build();
    }

    /**
     * Returns a new dispatcher over the current map each time it is called. The dispatcher finds
     * the factory by an instance's class, so a class not listed in the map cannot be injected
     * through it.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second map, keyed by class name strings, is always empty here; lookups rely only on
      // the class-keyed map.
      return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns every provider field in one pass. Factories capture the provider references given to
     * them at create time, so each field must be assigned before any later line reads it.
     * Reordering could hand a factory a null provider, which would then fail on its first get.
     */
    private void initialize(final AppModule appModule, final NetModule netModule,
        final App seedInstanceParam) {
      // These anonymous providers refer to appComponentImpl, the same object as this, so the
      // factories they return point back into this graph.
      this.punchDataServiceSubcomponentFactoryProvider = new Provider<ServiceModule_ContributePunchDataService.PunchDataServiceSubcomponent.Factory>() {
        @Override
        public ServiceModule_ContributePunchDataService.PunchDataServiceSubcomponent.Factory get() {
          return new PunchDataServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.firebasePushServiceSubcomponentFactoryProvider = new Provider<ServiceModule_ContributeFirebasePushService.FirebasePushServiceSubcomponent.Factory>() {
        @Override
        public ServiceModule_ContributeFirebasePushService.FirebasePushServiceSubcomponent.Factory get() {
          return new FirebasePushServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.offlinePunchWorkerSubcomponentFactoryProvider = new Provider<ServiceModule_ContributeOfflinePunchWorker.OfflinePunchWorkerSubcomponent.Factory>() {
        @Override
        public ServiceModule_ContributeOfflinePunchWorker.OfflinePunchWorkerSubcomponent.Factory get() {
          return new OfflinePunchWorkerSubcomponentFactory(appComponentImpl);
        }
      };
      this.nspCalendarDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCalendarDialogFragment.NspCalendarDialogFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCalendarDialogFragment.NspCalendarDialogFragmentSubcomponent.Factory get() {
          return new NspCalendarDialogFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidStartWizardFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidStartWizardFragment.CovidStartWizardFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidStartWizardFragment.CovidStartWizardFragmentSubcomponent.Factory get() {
          return new CovidStartWizardFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidStatusFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidStatusFragment.CovidStatusFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidStatusFragment.CovidStatusFragmentSubcomponent.Factory get() {
          return new CovidStatusFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidDateFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidDateFragment.CovidDateFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidDateFragment.CovidDateFragmentSubcomponent.Factory get() {
          return new CovidDateFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidPhotoFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidPhotoFragment.CovidPhotoFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidPhotoFragment.CovidPhotoFragmentSubcomponent.Factory get() {
          return new CovidPhotoFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidPhotoFullFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidPhotoFullFragment.CovidPhotoFullFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidPhotoFullFragment.CovidPhotoFullFragmentSubcomponent.Factory get() {
          return new CovidPhotoFullFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidVaccinatedFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidVaccinatedFragment.CovidVaccinatedFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidVaccinatedFragment.CovidVaccinatedFragmentSubcomponent.Factory get() {
          return new CovidVaccinatedFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidTestingFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidTestingFragment.CovidTestingFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidTestingFragment.CovidTestingFragmentSubcomponent.Factory get() {
          return new CovidTestingFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidConfirmationFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidConfirmationFragment.CovidConfirmationFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidConfirmationFragment.CovidConfirmationFragmentSubcomponent.Factory get() {
          return new CovidConfirmationFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.covidDisclaimerDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCovidDisclaimerDialogFragment.CovidDisclaimerDialogFragmentSubcomponent.Factory>() {
        @Override
        public FragmentModule_ContributeCovidDisclaimerDialogFragment.CovidDisclaimerDialogFragmentSubcomponent.Factory get() {
          return new CovidDisclaimerDialogFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.startActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeStartActivity.StartActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeStartActivity.StartActivitySubcomponent.Factory get() {
          return new StartActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.covidStatusActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeCovidStatusActivity.CovidStatusActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeCovidStatusActivity.CovidStatusActivitySubcomponent.Factory get() {
          return new CovidStatusActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.goneFishingActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeGoneFishingActivity.GoneFishingActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeGoneFishingActivity.GoneFishingActivitySubcomponent.Factory get() {
          return new GoneFishingActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.quickPunchActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeQuickPunchActivity.QuickPunchActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeQuickPunchActivity.QuickPunchActivitySubcomponent.Factory get() {
          return new QuickPunchActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.uhcCardFullActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeUhcCardFullActivity.UhcCardFullActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeUhcCardFullActivity.UhcCardFullActivitySubcomponent.Factory get() {
          return new UhcCardFullActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.offlineActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeOfflineActivity.OfflineActivitySubcomponent.Factory>() {
        @Override
        public ActivityModule_ContributeOfflineActivity.OfflineActivitySubcomponent.Factory get() {
          return new OfflineActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // seedInstanceProvider is created inline from the builder's App and assigned here, before
      // the Application provider further down reads it.
      this.provideContext$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideContext$app_releaseFactory.create(appModule, seedInstanceProvider = InstanceFactory.create(seedInstanceParam)));
      // Gson has no inputs besides the module and is cached. The same converter is used by
      // Preferences, the data store, Retrofit, ApiRouter, AccountService and the covid status
      // repository.
      this.provideGson$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideGson$app_releaseFactory.create(netModule));
      // Preferences must exist before the data store, which takes it as its third input; both read
      // the cached Context and Gson.
      this.preferencesProvider = DoubleCheck.provider(Preferences_Factory.create(provideContext$app_releaseProvider, provideGson$app_releaseProvider));
      // The data store is wired before the demo manager, the HTTP client and the router, all of
      // which receive this provider.
      this.appDataStoreProvider = DoubleCheck.provider(AppDataStore_Factory.create(provideContext$app_releaseProvider, provideGson$app_releaseProvider, preferencesProvider));
      this.apiDemoManagerProvider = DoubleCheck.provider(ApiDemoManager_Factory.create(appDataStoreProvider));
      this.provideCookieJar$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideCookieJar$app_releaseFactory.create(netModule, provideContext$app_releaseProvider));
      // The OkHttpClient takes the cookie jar and the data store, so both must be assigned on the
      // lines above.
      this.provideOkHttpClient$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClient$app_releaseFactory.create(netModule, provideCookieJar$app_releaseProvider, appDataStoreProvider));
      // Retrofit combines the cached Gson and OkHttpClient. Every API interface below is then
      // created from this one Retrofit on its first request and cached.
      this.provideRetrofit$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideRetrofit$app_releaseFactory.create(netModule, provideGson$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
      this.provideAccountApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideAccountApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.provideTimePunchApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideTimePunchApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.provideTimeEntryApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideTimeEntryApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.providePtoApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvidePtoApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.provideTimeOffItaApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideTimeOffItaApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.provideAccountActivationApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideAccountActivationApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.provideContactApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideContactApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.providePerformanceApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvidePerformanceApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.provideRetirementApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideRetirementApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.provideBenefitApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideBenefitApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      this.providePayrollApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvidePayrollApi$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      // The download API is created from the module alone, without the shared Retrofit, unlike the
      // eleven APIs above it.
      this.provideDownloadApi$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideDownloadApi$app_releaseFactory.create(netModule));
      // The router takes 16 providers: context, Gson, demo manager, data store and the twelve
      // APIs. Every one of them is assigned above, which is why this line follows all the API
      // lines.
      this.apiRouterProvider = DoubleCheck.provider(ApiRouter_Factory.create(provideContext$app_releaseProvider, provideGson$app_releaseProvider, apiDemoManagerProvider, appDataStoreProvider, provideAccountApi$app_releaseProvider, provideTimePunchApi$app_releaseProvider, provideTimeEntryApi$app_releaseProvider, providePtoApi$app_releaseProvider, provideTimeOffItaApi$app_releaseProvider, provideAccountActivationApi$app_releaseProvider, provideContactApi$app_releaseProvider, providePerformanceApi$app_releaseProvider, provideRetirementApi$app_releaseProvider, provideBenefitApi$app_releaseProvider, providePayrollApi$app_releaseProvider, provideDownloadApi$app_releaseProvider));
      // The tracker depends only on the Context. It is placed after the router, but it is still
      // assigned before every repository and view model that takes it.
      this.provideTracker$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideTracker$app_releaseFactory.create(appModule, provideContext$app_releaseProvider));
      this.provideTracer$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideTracer$app_releaseFactory.create(appModule));
      // The biometrics helper needs the tracker, so it must follow the previous two lines.
      this.biometricsUtilProvider = DoubleCheck.provider(BiometricsUtil_Factory.create(provideContext$app_releaseProvider, provideTracker$app_releaseProvider));
      this.shortcutRepositoryProvider = DoubleCheck.provider(ShortcutRepository_Factory.create(provideContext$app_releaseProvider));
      this.provideAppMainDatabase$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideAppMainDatabase$app_releaseFactory.create(appModule, provideContext$app_releaseProvider));
      this.benefitsRepositoryProvider = DoubleCheck.provider(BenefitsRepository_Factory.create(provideContext$app_releaseProvider, apiRouterProvider, appDataStoreProvider));
      // SessionRepository takes 9 inputs, among them the cookie jar, main database, shortcut and
      // benefits repositories and tracer, all assigned on earlier lines.
      this.sessionRepositoryProvider = DoubleCheck.provider(SessionRepository_Factory.create(apiRouterProvider, provideCookieJar$app_releaseProvider, appDataStoreProvider, provideTracker$app_releaseProvider, biometricsUtilProvider, shortcutRepositoryProvider, provideAppMainDatabase$app_releaseProvider, benefitsRepositoryProvider, provideTracer$app_releaseProvider));
      this.provideWorkManager$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideWorkManager$app_releaseFactory.create(appModule, provideContext$app_releaseProvider));
      this.provideAppDemoDatabase$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideAppDemoDatabase$app_releaseFactory.create(appModule, provideContext$app_releaseProvider));
      this.provideConnectionUtil$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideConnectionUtil$app_releaseFactory.create(appModule, provideContext$app_releaseProvider));
      // PunchRepository takes 7 inputs, including both databases, the connection helper and the
      // WorkManager; those three are assigned on the three lines just above.
      this.punchRepositoryProvider = DoubleCheck.provider(PunchRepository_Factory.create(apiRouterProvider, provideAppMainDatabase$app_releaseProvider, provideAppDemoDatabase$app_releaseProvider, appDataStoreProvider, provideConnectionUtil$app_releaseProvider, provideTracker$app_releaseProvider, provideWorkManager$app_releaseProvider));
      this.pushRepositoryProvider = DoubleCheck.provider(PushRepository_Factory.create(apiRouterProvider, appDataStoreProvider, provideTracker$app_releaseProvider));
      this.configurationRepositoryProvider = DoubleCheck.provider(ConfigurationRepository_Factory.create(apiRouterProvider, appDataStoreProvider));
      this.accountActivationRepositoryProvider = DoubleCheck.provider(AccountActivationRepository_Factory.create(apiRouterProvider, appDataStoreProvider));
      // From here on, view model providers are plain factories without DoubleCheck. Each get on
      // startViewModelProvider builds a new StartViewModel over the cached repositories.
      this.startViewModelProvider = StartViewModel_Factory.create(configurationRepositoryProvider, accountActivationRepositoryProvider, sessionRepositoryProvider, provideConnectionUtil$app_releaseProvider, punchRepositoryProvider, provideTracker$app_releaseProvider);
      this.loginViewModelProvider = LoginViewModel_Factory.create(configurationRepositoryProvider, sessionRepositoryProvider, punchRepositoryProvider, pushRepositoryProvider, provideTracker$app_releaseProvider, provideTracer$app_releaseProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(configurationRepositoryProvider, sessionRepositoryProvider, provideConnectionUtil$app_releaseProvider);
      this.goneFishingViewModelProvider = GoneFishingViewModel_Factory.create(configurationRepositoryProvider, sessionRepositoryProvider);
      // ClockRepository is cached. The punch view model and the dashboard repository receive the
      // same instance, so both read one clock source.
      this.clockRepositoryProvider = DoubleCheck.provider(ClockRepository_Factory.create(provideContext$app_releaseProvider, appDataStoreProvider));
      this.provideAccountService$app_releaseProvider = DoubleCheck.provider(NetModule_ProvideAccountService$app_releaseFactory.create(netModule, provideRetrofit$app_releaseProvider));
      // AccountService takes the Retrofit-made account interface, Preferences, Context and Gson;
      // it is cached, unlike FileRepository next, which wraps it.
      this.accountServiceProvider = DoubleCheck.provider(AccountService_Factory.create(provideAccountService$app_releaseProvider, preferencesProvider, provideContext$app_releaseProvider, provideGson$app_releaseProvider));
      // FileRepository is not cached. The punch, covid status, dashboard and retirement view
      // models each get a new one on every creation, all wrapping the same AccountService and
      // router.
      this.fileRepositoryProvider = FileRepository_Factory.create(accountServiceProvider, apiRouterProvider, provideContext$app_releaseProvider);
      this.hapticsUtilProvider = DoubleCheck.provider(HapticsUtil_Factory.create(provideContext$app_releaseProvider));
      // This reuses seedInstanceProvider set on the Context line; if that line moved below this
      // one, the Application provider would capture null.
      this.provideApp$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideApp$app_releaseFactory.create(appModule, seedInstanceProvider));
      this.punchViewModelProvider = PunchViewModel_Factory.create(punchRepositoryProvider, clockRepositoryProvider, fileRepositoryProvider, provideConnectionUtil$app_releaseProvider, provideTracker$app_releaseProvider, hapticsUtilProvider, provideApp$app_releaseProvider);
      this.timeEntryRepositoryProvider = DoubleCheck.provider(TimeEntryRepository_Factory.create(apiRouterProvider));
      this.timesheetViewModelProvider = TimesheetViewModel_Factory.create(timeEntryRepositoryProvider, hapticsUtilProvider, provideTracker$app_releaseProvider);
      this.timeManagementViewModelProvider = TimeManagementViewModel_Factory.create(timeEntryRepositoryProvider, provideConnectionUtil$app_releaseProvider, hapticsUtilProvider);
      // PtoRepository is not cached, so each PtoViewModel gets its own repository over the shared
      // router.
      this.ptoRepositoryProvider = PtoRepository_Factory.create(apiRouterProvider);
      this.ptoViewModelProvider = PtoViewModel_Factory.create(ptoRepositoryProvider);
      // TimeOffRepository is not cached: a request view model and an approval view model created
      // together hold two different repositories.
      this.timeOffRepositoryProvider = TimeOffRepository_Factory.create(apiRouterProvider, appDataStoreProvider);
      this.timeOffRequestViewModelProvider = TimeOffRequestViewModel_Factory.create(timeOffRepositoryProvider, provideTracker$app_releaseProvider, hapticsUtilProvider);
      this.timeOffApprovalViewModelProvider = TimeOffApprovalViewModel_Factory.create(timeOffRepositoryProvider, provideTracker$app_releaseProvider, hapticsUtilProvider);
      this.benefitViewModelProvider = BenefitViewModel_Factory.create(benefitsRepositoryProvider, provideTracker$app_releaseProvider);
      this.contactRepositoryProvider = DoubleCheck.provider(ContactRepository_Factory.create(apiRouterProvider));
      this.contactViewModelProvider = ContactViewModel_Factory.create(contactRepositoryProvider);
      // CovidStatusRepository is not cached either, and it is rebuilt for each
      // CovidStatusViewModel from the cached account service, session repository, data store and
      // Gson.
      this.covidStatusRepositoryProvider = CovidStatusRepository_Factory.create(accountServiceProvider, sessionRepositoryProvider, appDataStoreProvider, provideGson$app_releaseProvider);
      this.covidStatusViewModelProvider = CovidStatusViewModel_Factory.create(covidStatusRepositoryProvider, fileRepositoryProvider, preferencesProvider, provideTracker$app_releaseProvider, provideConnectionUtil$app_releaseProvider);
      // The dashboard repository is cached and sits on top of the clock and punch repositories, so
      // both must be assigned earlier.
      this.dashboardRepositoryProvider = DoubleCheck.provider(DashboardRepository_Factory.create(appDataStoreProvider, apiRouterProvider, clockRepositoryProvider, punchRepositoryProvider, provideTracker$app_releaseProvider));
      this.dashboardViewModelProvider = DashboardViewModel_Factory.create(dashboardRepositoryProvider, configurationRepositoryProvider, pushRepositoryProvider, fileRepositoryProvider, biometricsUtilProvider, provideConnectionUtil$app_releaseProvider, provideTracker$app_releaseProvider);
      this.paycheckRepositoryProvider = DoubleCheck.provider(PaycheckRepository_Factory.create(apiRouterProvider, provideTracker$app_releaseProvider));
      this.paycheckViewModelProvider = PaycheckViewModel_Factory.create(paycheckRepositoryProvider, configurationRepositoryProvider);
      this.payrollRepositoryProvider = DoubleCheck.provider(PayrollRepository_Factory.create(apiRouterProvider));
      this.payrollViewModelProvider = PayrollViewModel_Factory.create(payrollRepositoryProvider, hapticsUtilProvider);
      this.performanceRepositoryProvider = DoubleCheck.provider(PerformanceRepository_Factory.create(apiRouterProvider));
      this.performanceViewModelProvider = PerformanceViewModel_Factory.create(performanceRepositoryProvider, provideTracker$app_releaseProvider, hapticsUtilProvider);
      this.profileRepositoryProvider = DoubleCheck.provider(ProfileRepository_Factory.create(apiRouterProvider));
      this.profileViewModelProvider = ProfileViewModel_Factory.create(profileRepositoryProvider, hapticsUtilProvider);
      this.retirementRepositoryProvider = DoubleCheck.provider(RetirementRepository_Factory.create(apiRouterProvider));
      this.retirementViewModelProvider = RetirementViewModel_Factory.create(retirementRepositoryProvider, fileRepositoryProvider, provideTracker$app_releaseProvider);
      this.sessionViewModelProvider = SessionViewModel_Factory.create(sessionRepositoryProvider);
      // The setting view model has the widest input list, eight providers, mixing the cached
      // repositories with the helpers and the Application.
      this.settingViewModelProvider = SettingViewModel_Factory.create(configurationRepositoryProvider, sessionRepositoryProvider, punchRepositoryProvider, pushRepositoryProvider, hapticsUtilProvider, biometricsUtilProvider, provideTracker$app_releaseProvider, provideApp$app_releaseProvider);
      this.accountActivationViewModelProvider = AccountActivationViewModel_Factory.create(accountActivationRepositoryProvider, provideTracker$app_releaseProvider, hapticsUtilProvider);
      // The map is sized for 22 entries and lists the 22 view model providers assigned above. Each
      // is stored as a Provider, so the map always yields new view models rather than fixed
      // instances.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(22).put(StartViewModel.class, (Provider) startViewModelProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(MainViewModel.class, (Provider) mainViewModelProvider).put(GoneFishingViewModel.class, (Provider) goneFishingViewModelProvider).put(PunchViewModel.class, (Provider) punchViewModelProvider).put(TimesheetViewModel.class, (Provider) timesheetViewModelProvider).put(TimeManagementViewModel.class, (Provider) timeManagementViewModelProvider).put(PtoViewModel.class, (Provider) ptoViewModelProvider).put(TimeOffRequestViewModel.class, (Provider) timeOffRequestViewModelProvider).put(TimeOffApprovalViewModel.class, (Provider) timeOffApprovalViewModelProvider).put(BenefitViewModel.class, (Provider) benefitViewModelProvider).put(ContactViewModel.class, (Provider) contactViewModelProvider).put(CovidStatusViewModel.class, (Provider) covidStatusViewModelProvider).put(DashboardViewModel.class, (Provider) dashboardViewModelProvider).put(PaycheckViewModel.class, (Provider) paycheckViewModelProvider).put(PayrollViewModel.class, (Provider) payrollViewModelProvider).put(PerformanceViewModel.class, (Provider) performanceViewModelProvider).put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(RetirementViewModel.class, (Provider) retirementViewModelProvider).put(SessionViewModel.class, (Provider) sessionViewModelProvider).put(SettingViewModel.class, (Provider) settingViewModelProvider).put(AccountActivationViewModel.class, (Provider) accountActivationViewModelProvider).build();
      // The factory is cached, but the map it holds still creates view models on demand, so only
      // the factory object is shared.
      this.appViewModelFactoryProvider = DoubleCheck.provider(AppViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // Placed after the view model wiring; only the fragment subcomponents read it, and they run
      // long after initialize finishes.
      this.provideInputMethodManager$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideInputMethodManager$app_releaseFactory.create(appModule, provideContext$app_releaseProvider));
      // Picasso takes the cached OkHttpClient, so the image loader and Retrofit share one
      // connection pool and one cookie jar.
      this.providePicasso$app_releaseProvider = DoubleCheck.provider(NetModule_ProvidePicasso$app_releaseFactory.create(netModule, provideContext$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
    }

    /**
     * Called once the application object exists; it fills the App's fields from this graph.
     */
    @Override
    public void inject(App app) {
      injectApp(app);
    }

    /**
     * Fills the App in four steps, returning the instance, which inject(App) drops.
     */
    private App injectApp(App instance) {
      // The App gets a dispatching injector over the twenty factories; it is the one that
      // activities, fragments, services and the worker are later injected through.
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Asking for the data store here forces creation of the Context, Gson, Preferences and
      // AppDataStore singletons during App injection, not later on first screen use.
      App_MembersInjector.injectDataStore(instance, appDataStoreProvider.get());
      // Building SessionRepository at this point pulls in the router, cookie jar, biometrics
      // helper, main database and benefits repository. Most of the network stack is therefore
      // created while the App is injected.
      App_MembersInjector.injectSessionRepository(instance, sessionRepositoryProvider.get());
      // The WorkManager given to the App is the cached instance that PunchRepository receives as
      // well.
      App_MembersInjector.injectWorkManager(instance, provideWorkManager$app_releaseProvider.get());
      return instance;
    }
  }
}
