/*
 * Lets MainActivity receive its dependencies through dagger.android by declaring a per-activity
 * subcomponent and publishing its factory in the multibound injector map.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.ui.activity.main.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMainActivity {

    private ActivityModule_ContributeMainActivity() {}

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        /**
         * Dagger implements this factory; its create method takes the MainActivity instance and
         * returns the injector that fills that instance's injected members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory factory);
}
