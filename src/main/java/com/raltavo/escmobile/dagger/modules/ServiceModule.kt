/*
 * Registers dagger.android injectors for FirebasePushService, OfflinePunchWorker and
 * PunchDataService, one generated subcomponent per returned class. Each class still has to request
 * injection itself, and a class without an entry fails when it does.
 */
package com.raltavo.escmobile.dagger.modules

import com.raltavo.escmobile.service.FirebasePushService
import com.raltavo.escmobile.service.OfflinePunchWorker
import com.raltavo.escmobile.service.PunchDataService

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceModule {

    @ContributesAndroidInjector
    abstract fun contributeFirebasePushService(): FirebasePushService

    @ContributesAndroidInjector
    abstract fun contributeOfflinePunchWorker(): OfflinePunchWorker

    @ContributesAndroidInjector
    abstract fun contributePunchDataService(): PunchDataService
}
