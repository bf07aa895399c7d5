/*
 * Registers the app's ViewModels with Dagger so each one can be looked up by its class. The first
 * binding supplies AppViewModelFactory wherever a ViewModelProvider.Factory is injected. Every
 * other abstract method adds one entry to a Dagger multibound map. Each entry's key is the class
 * named in @ViewModelKey, and its value is the concrete ViewModel upcast to ViewModel. Dagger
 * generates all the implementations, so no method here is called directly. A new screen needs one
 * more @Binds, @IntoMap and @ViewModelKey trio with a matching parameter type.
 */
package com.raltavo.escmobile.dagger.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltavo.escmobile.dagger.ViewModelKey
import com.raltavo.escmobile.ui.account.AccountActivationViewModel
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingViewModel
import com.raltavo.escmobile.ui.activity.main.MainViewModel
import com.raltavo.escmobile.ui.activity.start.StartViewModel
import com.raltavo.escmobile.ui.benefit.BenefitViewModel
import com.raltavo.escmobile.ui.contact.ContactViewModel
import com.raltavo.escmobile.ui.dashboard.DashboardViewModel
import com.raltavo.escmobile.ui.login.LoginViewModel
import com.raltavo.escmobile.ui.paycheck.PaycheckViewModel
import com.raltavo.escmobile.ui.payroll.PayrollViewModel
import com.raltavo.escmobile.ui.performance.PerformanceViewModel
import com.raltavo.escmobile.ui.profile.ProfileViewModel
import com.raltavo.escmobile.ui.pto.PtoViewModel
import com.raltavo.escmobile.ui.punch.PunchViewModel
import com.raltavo.escmobile.ui.retirement.RetirementViewModel
import com.raltavo.escmobile.ui.setting.SettingViewModel
import com.raltavo.escmobile.ui.timemanagement.TimeManagementViewModel
import com.raltavo.escmobile.ui.timeoff.TimeOffRequestViewModel
import com.raltavo.escmobile.ui.timeoffapproval.TimeOffApprovalViewModel
import com.raltavo.escmobile.ui.timesheet.TimesheetViewModel
import com.raltavo.escmobile.util.AppViewModelFactory
import com.raltavo.escmobile.view.common.SessionViewModel
import com.raltavo.escmobile.view.covid.CovidStatusViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * Anything that injects ViewModelProvider.Factory receives AppViewModelFactory. Dagger must be
     * able to build AppViewModelFactory itself, or the component fails to compile.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: AppViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(AccountActivationViewModel::class)
    abstract fun bindAccountActivationViewModel(viewModel: AccountActivationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BenefitViewModel::class)
    abstract fun bindBenefitViewModel(viewModel: BenefitViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ContactViewModel::class)
    abstract fun bindContactViewModel(viewModel: ContactViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CovidStatusViewModel::class)
    abstract fun bindCovidStatusViewModel(viewModel: CovidStatusViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DashboardViewModel::class)
    abstract fun bindDashboardViewModel(viewModel: DashboardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GoneFishingViewModel::class)
    abstract fun bindGoneFishingViewModel(viewModel: GoneFishingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaycheckViewModel::class)
    abstract fun bindPaychecksViewModel(viewModel: PaycheckViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PayrollViewModel::class)
    abstract fun bindPayrollViewModel(viewModel: PayrollViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PerformanceViewModel::class)
    abstract fun bindPerformanceViewModel(viewModel: PerformanceViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProfileViewModel(viewModel: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PtoViewModel::class)
    abstract fun bindPtoViewModel(viewModel: PtoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PunchViewModel::class)
    abstract fun bindPunchViewModel(viewModel: PunchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RetirementViewModel::class)
    abstract fun bindRetirementViewModel(viewModel: RetirementViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SessionViewModel::class)
    abstract fun bindSessionViewModel(viewModel: SessionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingViewModel::class)
    abstract fun bindSettingViewModel(viewModel: SettingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StartViewModel::class)
    abstract fun bindStartViewModel(viewModel: StartViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TimeManagementViewModel::class)
    internal abstract fun bindTimeManagementViewModel(viewModel: TimeManagementViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TimeOffApprovalViewModel::class)
    abstract fun bindTimeOffApprovalViewModel(viewModel: TimeOffApprovalViewModel): ViewModel

    /**
     * This entry is registered under TimeOffRequestViewModel, not under the shorter name in the
     * method. Lookups must use TimeOffRequestViewModel::class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TimeOffRequestViewModel::class)
    abstract fun bindTimeOffViewModel(viewModel: TimeOffRequestViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TimesheetViewModel::class)
    abstract fun bindTimesheetViewModel(viewModel: TimesheetViewModel): ViewModel
}
