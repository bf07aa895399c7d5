/*
 * Registers ten fragments and dialog fragments with dagger.android. Each abstract method makes
 * Dagger generate a subcomponent and bind its injector factory in a map keyed by the fragment
 * class. When a fragment asks to be injected, dagger.android looks up that class through its host.
 * A fragment with no method here fails that lookup with an IllegalArgumentException, so every new
 * injectable fragment needs its own entry. Because ActivityModule includes this module, these
 * factories live in the same component as the activity injectors.
 */
package com.raltavo.escmobile.dagger.modules

import com.raltavo.escmobile.view.common.NspCalendarDialogFragment
import com.raltavo.escmobile.view.covid.CovidConfirmationFragment
import com.raltavo.escmobile.view.covid.CovidDateFragment
import com.raltavo.escmobile.view.covid.CovidDisclaimerDialogFragment
import com.raltavo.escmobile.view.covid.CovidPhotoFragment
import com.raltavo.escmobile.view.covid.CovidPhotoFullFragment
import com.raltavo.escmobile.view.covid.CovidStartWizardFragment
import com.raltavo.escmobile.view.covid.CovidStatusFragment
import com.raltavo.escmobile.view.covid.CovidTestingFragment
import com.raltavo.escmobile.view.covid.CovidVaccinatedFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    //NSP
    @ContributesAndroidInjector
    abstract fun contributeCalendarDialogFragment(): NspCalendarDialogFragment

    //COVID
    @ContributesAndroidInjector
    abstract fun contributeCovidStartWizardFragment(): CovidStartWizardFragment

    @ContributesAndroidInjector
    abstract fun contributeCovidTestingFragment(): CovidTestingFragment

    @ContributesAndroidInjector
    abstract fun contributeCovidDateFragment(): CovidDateFragment

    @ContributesAndroidInjector
    abstract fun contributeCovidVaccinatedFragment(): CovidVaccinatedFragment

    @ContributesAndroidInjector
    abstract fun contributeCovidStatusFragment(): CovidStatusFragment

    @ContributesAndroidInjector
    abstract fun contributeCovidPhotoFragment(): CovidPhotoFragment

    @ContributesAndroidInjector
    abstract fun contributeCovidPhotoFullFragment(): CovidPhotoFullFragment

    /**
     * Dialog fragments are injected the same way as the other fragments, through their host's
     * injector.
     */
    @ContributesAndroidInjector
    abstract fun contributeCovidDisclaimerDialogFragment(): CovidDisclaimerDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeCovidConfirmationFragment(): CovidConfirmationFragment
}
