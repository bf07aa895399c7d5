/*
 * Registers NspCalendarDialogFragment with dagger.android: the subcomponent injects that fragment,
 * and its factory is bound into the map keyed by fragment class so a dispatching injector can find
 * it.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.common.NspCalendarDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeCalendarDialogFragment.NspCalendarDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCalendarDialogFragment {

    private FragmentModule_ContributeCalendarDialogFragment() {}

    @Subcomponent
    public interface NspCalendarDialogFragmentSubcomponent extends AndroidInjector<NspCalendarDialogFragment> {
        /**
         * Dagger implements this factory; create receives the fragment instance and returns the
         * injector that fills its members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NspCalendarDialogFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(NspCalendarDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NspCalendarDialogFragmentSubcomponent.Factory factory);
}
