/*
 * Registers CovidPhotoFragment with dagger.android, declaring its injector subcomponent and
 * binding the subcomponent factory into the map keyed by class.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidPhotoFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeCovidPhotoFragment.CovidPhotoFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCovidPhotoFragment {

    private FragmentModule_ContributeCovidPhotoFragment() {}

    /**
     * The factory builds one subcomponent per create call, and its inject method fills the
     * fragment's members.
     */
    @Subcomponent
    public interface CovidPhotoFragmentSubcomponent extends AndroidInjector<CovidPhotoFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CovidPhotoFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(CovidPhotoFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CovidPhotoFragmentSubcomponent.Factory factory);
}
