/*
 * Builds the app's data layer for tests by calling module provide methods and factory newInstance
 * methods by hand, in dependency order. Gson comes first, then the data store and cookie jar, then
 * the OkHttp client and Retrofit, and then ApiRouter with one API per module call. The
 * repositories are lazy, so each is built on first access. They share the single dataStore,
 * cookieJar, apiRouter and tracker built here. Building a graph also installs an
 * uncaught-exception handler and starts Firebase. startDemo may be called only after construction,
 * and it blocks the calling thread.
 */
package com.raltavo.escmobile

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.raltavo.escmobile.dagger.modules.NetModule
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideAccountActivationApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideAccountApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideAccountService$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideBenefitApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideContactApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideCookieJar$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideDownloadApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideGson$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideOkHttpClient$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvidePayrollApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvidePerformanceApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvidePtoApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideRetirementApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideRetrofit$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideTimeEntryApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideTimeOffItaApi$app_releaseFactory`
import com.raltavo.escmobile.dagger.modules.`NetModule_ProvideTimePunchApi$app_releaseFactory`
import com.raltavo.escmobile.datasource.api.router.ApiDemoManager_Factory
import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.api.router.ApiRouter_Factory
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.datasource.datastore.AppDataStore_Factory
import com.raltavo.escmobile.datasource.database.AppDatabase
import com.raltavo.escmobile.net.analytics.impl.TrackerImpl
import com.raltavo.escmobile.net.performance.impl.TracerImpl
import com.raltavo.escmobile.net.service.AccountService
import com.raltavo.escmobile.repository.BenefitsRepository
import com.raltavo.escmobile.repository.FileRepository
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.PunchRepository
import com.raltavo.escmobile.repository.PushRepository
import com.raltavo.escmobile.repository.SessionRepository
import com.raltavo.escmobile.repository.ShortcutRepository
import com.raltavo.escmobile.util.BiometricsUtil
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.Preferences_Factory
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The data layer joined by its own Dagger factories, as the app component joins it.
 */
class DataGraph(val context: Context) {
    /**
     * Kotlin runs init blocks and property initializers in source order. Because this block sits
     * above the properties, Firebase and the handler are in place before any property below is
     * built.
     */
    init {
        // On a device the platform's handler ends the app after Crashlytics records a crash; the
        // test JVM has none, and Crashlytics would then exit the JVM mid-run. This one prints it.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // The handler is set only when none exists, so a handler from an earlier graph or from
            // TestApp in the same JVM stays in place.
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread"); e.printStackTrace() }
        }
        // On a device FirebaseInitProvider does this before the app starts; Robolectric creates
        // manifest providers only later.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }

    /**
     * One module instance is passed to every provide call below.
     */
    private val net = NetModule()
    val gson: Gson = `NetModule_ProvideGson$app_releaseFactory`.`provideGson$app_release`(net)
    /**
     * This Preferences is separate from the one accountService builds, though both use the same
     * context and gson.
     */
    val dataStore: AppDataStore = AppDataStore_Factory.newInstance(context, gson, Preferences_Factory.newInstance(context, gson))
    /**
     * The same cookie jar goes into the OkHttp client and into SessionRepository, so both work on
     * one object.
     */
    val cookieJar = `NetModule_ProvideCookieJar$app_releaseFactory`.`provideCookieJar$app_release`(net, context)
    /**
     * The client is built from the cookie jar and the data store. Every API below except the
     * download API comes from this one Retrofit.
     */
    private val retrofit = `NetModule_ProvideRetrofit$app_releaseFactory`.`provideRetrofit$app_release`(
        net, gson, `NetModule_ProvideOkHttpClient$app_releaseFactory`.`provideOkHttpClient$app_release`(net, cookieJar, dataStore)
    )
    /**
     * The arguments must follow the ApiRouter constructor's order. The demo manager gets the same
     * dataStore whose demo flag startDemo sets. The download API is built from the module alone,
     * without Retrofit.
     */
    val apiRouter: ApiRouter = ApiRouter_Factory.newInstance(
        context, gson, ApiDemoManager_Factory.newInstance(dataStore), dataStore,
        `NetModule_ProvideAccountApi$app_releaseFactory`.`provideAccountApi$app_release`(net, retrofit),
        `NetModule_ProvideTimePunchApi$app_releaseFactory`.`provideTimePunchApi$app_release`(net, retrofit),
        `NetModule_ProvideTimeEntryApi$app_releaseFactory`.`provideTimeEntryApi$app_release`(net, retrofit),
        `NetModule_ProvidePtoApi$app_releaseFactory`.`providePtoApi$app_release`(net, retrofit),
        `NetModule_ProvideTimeOffItaApi$app_releaseFactory`.`provideTimeOffItaApi$app_release`(net, retrofit),
        `NetModule_ProvideAccountActivationApi$app_releaseFactory`.`provideAccountActivationApi$app_release`(net, retrofit),
        `NetModule_ProvideContactApi$app_releaseFactory`.`provideContactApi$app_release`(net, retrofit),
        `NetModule_ProvidePerformanceApi$app_releaseFactory`.`providePerformanceApi$app_release`(net, retrofit),
        `NetModule_ProvideRetirementApi$app_releaseFactory`.`provideRetirementApi$app_release`(net, retrofit),
        `NetModule_ProvideBenefitApi$app_releaseFactory`.`provideBenefitApi$app_release`(net, retrofit),
        `NetModule_ProvidePayrollApi$app_releaseFactory`.`providePayrollApi$app_release`(net, retrofit),
        `NetModule_ProvideDownloadApi$app_releaseFactory`.`provideDownloadApi$app_release`(net),
    )

    /**
     * Kotlin's default lazy is synchronized, so accountService is built once, on first access,
     * even if several threads ask for it.
     */
    val accountService by lazy {
        AccountService(`NetModule_ProvideAccountService$app_releaseFactory`.`provideAccountService$app_release`(net, retrofit), Preferences_Factory.newInstance(context, gson), context, gson)
    }
    /**
     * The first access to fileRepository also builds accountService.
     */
    val fileRepository by lazy { FileRepository(accountService, apiRouter, context) }

    val tracker = TrackerImpl(context)
    val tracer = TracerImpl()
    val biometricsUtil = BiometricsUtil(context, tracker)
    /**
     * sessionRepository and punchRepository share this one database file; punchRepository also
     * opens a separate demo database.
     */
    val database: AppDatabase by lazy { AppDatabase.create(context, "test-main.db") }
    /**
     * The ShortcutRepository and BenefitsRepository made here are private to this repository and
     * shared with nothing else.
     */
    val sessionRepository by lazy {
        SessionRepository(
            apiRouter, cookieJar, dataStore, tracker, biometricsUtil, ShortcutRepository(context), database,
            BenefitsRepository(context, apiRouter, dataStore), tracer,
        )
    }
    val configurationRepository by lazy { ConfigurationRepository(apiRouter, dataStore) }
    val pushRepository by lazy { PushRepository(apiRouter, dataStore, tracker) }
    val punchRepository by lazy {
        // The test WorkManager must be set up before WorkManager.getInstance is called below.
        // Doing it inside the lazy block ties that setup to the first use of punchRepository.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The new ConnectionUtil reads Robolectric's network, which counts as offline until
        // setNetwork marks it validated.
        PunchRepository(
            apiRouter, database, AppDatabase.create(context, "test-demo.db"), dataStore, ConnectionUtil(context), tracker,
            WorkManager.getInstance(context),
        )
    }

    /**
     * AppDataStore switches demo mode off from a coroutine of its own when it is built; this waits
     * for that before switching it on.
     */
    fun startDemo() = runBlocking {
        // The pause gives the data store's own coroutine time to switch demo mode off before it is
        // switched on here.
        Thread.sleep(300)
        dataStore.setDemoActive(true)
        // first() reads the flow's current value. check throws IllegalStateException, failing the
        // test, if demo mode did not stay on.
        check(dataStore.isDemoActive().first())
    }
}
