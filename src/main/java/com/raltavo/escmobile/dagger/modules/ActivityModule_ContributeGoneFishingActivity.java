/*
 * Makes GoneFishingActivity injectable through dagger.android: the subcomponent below does the
 * member injection, and its factory is placed in the class-keyed injector map.
 */
package com.raltavo.escmobile.dagger.modules;

import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeGoneFishingActivity.GoneFishingActivitySubcomponent.class)
public abstract class ActivityModule_ContributeGoneFishingActivity {

    private ActivityModule_ContributeGoneFishingActivity() {}

    @Subcomponent
    public interface GoneFishingActivitySubcomponent extends AndroidInjector<GoneFishingActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GoneFishingActivity> {

        }
    }

    /**
     * Binding the factory under its ClassKey lets a lookup by GoneFishingActivity.class return it;
     * Dagger rejects a second binding with the same key as a duplicate.
     */
    @Binds
    @IntoMap
    @ClassKey(GoneFishingActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            GoneFishingActivitySubcomponent.Factory factory);
}
