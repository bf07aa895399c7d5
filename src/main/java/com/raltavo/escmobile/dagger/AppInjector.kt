/*
 * Global holder for the Dagger AppComponent; init must run before component is read.
 */
package com.raltavo.escmobile.dagger

import com.raltavo.escmobile.dagger.components.AppComponent

object AppInjector {

    lateinit var component: AppComponent
        private set

    fun init(appComponent: AppComponent) {
        component = appComponent
    }
}
