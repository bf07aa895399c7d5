/*
 * Declares the Dagger singleton graph for App by listing the modules it draws on and exposing an
 * injector for App. Dagger builds the implementation from this interface, and App receives its
 * members through the AndroidInjector contract rather than creating them itself.
 */
package com.raltavo.escmobile.dagger.components

import com.raltavo.escmobile.App
import com.raltavo.escmobile.dagger.modules.ActivityModule
import com.raltavo.escmobile.dagger.modules.AppModule
import com.raltavo.escmobile.dagger.modules.FragmentModule
import com.raltavo.escmobile.dagger.modules.NetModule
import com.raltavo.escmobile.dagger.modules.ServiceModule
import com.raltavo.escmobile.dagger.modules.ViewModelModule
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/**
 * The application graph: every module of the app, injected into [App], which hands the activities,
 * fragments, services and workers their injectors.
 */
@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class,
        NetModule::class,
        ViewModelModule::class,
        ActivityModule::class,
        FragmentModule::class,
        ServiceModule::class,
    ]
)
interface AppComponent : AndroidInjector<App> {

    /**
     * The builder extends AndroidInjector.Builder, which takes the App instance as the seed of the
     * graph before build is called.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<App>() {
        /**
         * Narrows the return type so callers get an AppComponent rather than a plain
         * AndroidInjector.
         */
        abstract override fun build(): AppComponent
    }
}
