/*
 * Wires UhcCardFullActivity into dagger.android by declaring its injector subcomponent and binding
 * that subcomponent's factory into the class-keyed injector map.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.ui.activity.uhc.UhcCardFullActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeUhcCardFullActivity.UhcCardFullActivitySubcomponent.class)
public abstract class ActivityModule_ContributeUhcCardFullActivity {

    private ActivityModule_ContributeUhcCardFullActivity() {}

    @Subcomponent
    public interface UhcCardFullActivitySubcomponent extends AndroidInjector<UhcCardFullActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UhcCardFullActivity> {

        }
    }

    /**
     * Binds only aliases the factory Dagger builds for the subcomponent; no new object is made
     * here, and the factory is filed under UhcCardFullActivity.class.
     */
    @Binds
    @IntoMap
    @ClassKey(UhcCardFullActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UhcCardFullActivitySubcomponent.Factory factory);
}
