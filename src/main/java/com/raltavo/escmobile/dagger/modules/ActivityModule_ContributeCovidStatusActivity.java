/*
 * Registers an injector factory for CovidStatusActivity with dagger.android, so a dispatching
 * injector can find it by the activity's class and build a subcomponent that fills that activity's
 * injected members.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.view.covid.CovidStatusActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeCovidStatusActivity.CovidStatusActivitySubcomponent.class)
public abstract class ActivityModule_ContributeCovidStatusActivity {

    /**
     * The constructor is private and the class is abstract, so it cannot be instantiated; Dagger
     * reads only its declarations.
     */
    private ActivityModule_ContributeCovidStatusActivity() {}

    @Subcomponent
    public interface CovidStatusActivitySubcomponent extends AndroidInjector<CovidStatusActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CovidStatusActivity> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(CovidStatusActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CovidStatusActivitySubcomponent.Factory factory);
}
