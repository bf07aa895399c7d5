/*
 * Makes CovidDisclaimerDialogFragment injectable via dagger.android: a subcomponent does the
 * injection and its factory is contributed to the class-keyed map of injector factories.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidDisclaimerDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeCovidDisclaimerDialogFragment.CovidDisclaimerDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCovidDisclaimerDialogFragment {

    private FragmentModule_ContributeCovidDisclaimerDialogFragment() {}

    @Subcomponent
    public interface CovidDisclaimerDialogFragmentSubcomponent extends AndroidInjector<CovidDisclaimerDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CovidDisclaimerDialogFragment> {

        }
    }

    /**
     * With IntoMap, this binding is one entry in a shared map; adding the same ClassKey in another
     * module would cause a duplicate-key error in Dagger.
     */
    @Binds
    @IntoMap
    @ClassKey(CovidDisclaimerDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CovidDisclaimerDialogFragmentSubcomponent.Factory factory);
}
