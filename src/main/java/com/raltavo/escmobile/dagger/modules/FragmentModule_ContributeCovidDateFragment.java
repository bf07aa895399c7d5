/*
 * Adds CovidDateFragment to dagger.android's injector map by declaring its subcomponent and
 * binding the subcomponent factory under the fragment's class.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidDateFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeCovidDateFragment.CovidDateFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCovidDateFragment {

    /**
     * The private constructor blocks instantiation; Dagger uses only the declarations in this
     * abstract class.
     */
    private FragmentModule_ContributeCovidDateFragment() {}

    /**
     * inject on this subcomponent fills CovidDateFragment's injected fields.
     */
    @Subcomponent
    public interface CovidDateFragmentSubcomponent extends AndroidInjector<CovidDateFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CovidDateFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(CovidDateFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CovidDateFragmentSubcomponent.Factory factory);
}
