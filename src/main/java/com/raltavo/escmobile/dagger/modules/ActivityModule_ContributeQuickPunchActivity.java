/*
 * Registers QuickPunchActivity with dagger.android: an injector subcomponent is declared and its
 * factory is bound into the class-keyed map of injector factories.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.ui.activity.quickpunch.QuickPunchActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeQuickPunchActivity.QuickPunchActivitySubcomponent.class)
public abstract class ActivityModule_ContributeQuickPunchActivity {

    private ActivityModule_ContributeQuickPunchActivity() {}

    @Subcomponent
    public interface QuickPunchActivitySubcomponent extends AndroidInjector<QuickPunchActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuickPunchActivity> {

        }
    }

    /**
     * The wildcard return type lets the factory fit the shared map, whose values serve every
     * registered activity or fragment type.
     */
    @Binds
    @IntoMap
    @ClassKey(QuickPunchActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuickPunchActivitySubcomponent.Factory factory);
}
