/*
 * Declares the subcomponent that injects OfflineActivity and adds its factory to the injector map
 * keyed by class, which is how dagger.android finds the right injector at runtime.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.offline.OfflineActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeOfflineActivity.OfflineActivitySubcomponent.class)
public abstract class ActivityModule_ContributeOfflineActivity {

    /**
     * Private and abstract together, the class cannot be created; Dagger reads only its
     * annotations.
     */
    private ActivityModule_ContributeOfflineActivity() {}

    @Subcomponent
    public interface OfflineActivitySubcomponent extends AndroidInjector<OfflineActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<OfflineActivity> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(OfflineActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OfflineActivitySubcomponent.Factory factory);
}
