/*
 * Declares how CovidConfirmationFragment gets injected through dagger.android: one subcomponent
 * for this fragment type, whose factory is filed in the class-keyed injector map.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidConfirmationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeCovidConfirmationFragment.CovidConfirmationFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCovidConfirmationFragment {

    private FragmentModule_ContributeCovidConfirmationFragment() {}

    @Subcomponent
    public interface CovidConfirmationFragmentSubcomponent extends AndroidInjector<CovidConfirmationFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CovidConfirmationFragment> {

        }
    }

    /**
     * The ClassKey must be the exact fragment class, because the lookup uses the runtime class of
     * the object being injected; a subclass would not match this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(CovidConfirmationFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CovidConfirmationFragmentSubcomponent.Factory factory);
}
