/*
 * Provides the dagger.android injector for StartActivity: a subcomponent performs the member
 * injection and its factory is contributed to the map keyed by activity class.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.ui.activity.start.StartActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeStartActivity.StartActivitySubcomponent.class)
public abstract class ActivityModule_ContributeStartActivity {

    private ActivityModule_ContributeStartActivity() {}

    /**
     * Extending AndroidInjector gives this subcomponent an inject method that fills
     * StartActivity's injected fields and methods.
     */
    @Subcomponent
    public interface StartActivitySubcomponent extends AndroidInjector<StartActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StartActivity> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(StartActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StartActivitySubcomponent.Factory factory);
}
