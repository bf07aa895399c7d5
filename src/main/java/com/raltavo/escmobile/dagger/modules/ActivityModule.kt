/*
 * Registers seven activities with dagger.android so that each one can have its fields injected.
 * Each abstract method makes Dagger generate a subcomponent and an injector factory keyed by the
 * returned activity class. An activity is injected only when it asks dagger.android to inject it,
 * and an activity with no entry here fails at that call.
 */
package com.raltavo.escmobile.dagger.modules

import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingActivity
import com.raltavo.escmobile.ui.activity.main.MainActivity
import com.raltavo.escmobile.ui.activity.quickpunch.QuickPunchActivity
import com.raltavo.escmobile.ui.activity.start.StartActivity
import com.raltavo.escmobile.ui.activity.uhc.UhcCardFullActivity
import com.raltavo.escmobile.view.covid.CovidStatusActivity
import com.raltavo.escmobile.view.offline.OfflineActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Including FragmentModule installs its fragment injectors in the same component as these activity
 * injectors.
 */
@Module(includes = [FragmentModule::class])
abstract class ActivityModule {

    @ContributesAndroidInjector
    abstract fun contributeStartActivity(): StartActivity

    @ContributesAndroidInjector
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun contributeQuickPunchActivity(): QuickPunchActivity

    @ContributesAndroidInjector
    abstract fun contributeGoneFishingActivity(): GoneFishingActivity

    @ContributesAndroidInjector
    abstract fun contributeUhcCardFullActivity(): UhcCardFullActivity

    @ContributesAndroidInjector
    abstract fun contributeCovidStatusActivity(): CovidStatusActivity

    @ContributesAndroidInjector
    abstract fun contributeOfflineActivity(): OfflineActivity
}
