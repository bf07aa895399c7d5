/*
 * Builds the Dagger graph and publishes it through AppInjector. After injection it sets the global
 * Rx error handler, schedules the offline punch worker and clears stored session data. It then
 * starts watching the stored Gimbal key. That watching job is restarted on low memory and
 * cancelled on terminate.
 */
package com.raltavo.escmobile

import android.app.Application
import androidx.work.WorkManager
import com.ralrelix.android.Gimbal
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.raltavo.escmobile.dagger.AppInjector
import com.raltavo.escmobile.dagger.components.AppComponent
import com.raltavo.escmobile.dagger.components.DaggerAppComponent
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.repository.SessionRepository
import com.raltavo.escmobile.service.OfflinePunchWorker
import com.raltavo.escmobile.util.RxGlobalErrorHandler
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

open class App : DaggerApplication() {

    @Inject
    lateinit var dataStore: AppDataStore

    @Inject
    lateinit var sessionRepository: SessionRepository

    @Inject
    lateinit var workManager: WorkManager

    private var gimbalJob: Job? = null

    /**
     * DaggerApplication calls this during super.onCreate. The component is stored in AppInjector
     * before it is returned, so AppInjector.component is set before any field injection.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        val appComponent = DaggerAppComponent.builder()
            .create(this) as AppComponent
        AppInjector.init(appComponent)
        return AppInjector.component
    }

    override fun onCreate() {
        // The lateinit fields are injected inside this call, so dataStore, sessionRepository and
        // workManager may only be used after it.
        super.onCreate()
        BuildConfig.BUILD_ID?.let { buildId ->
            Firebase.crashlytics.setCustomKey("Build Id", buildId)
        }
        RxJavaPlugins.setErrorHandler(RxGlobalErrorHandler())
        OfflinePunchWorker.enqueue(workManager)

        // Reset session data when new run starts
        runBlocking {
            // runBlocking holds onCreate until the clear finishes, so no later startup step sees
            // the previous run's session.
            sessionRepository.clearSessionData()
        }

        gimbalJob = setupGimbalApiKey()
    }

    override fun onLowMemory() {
        // Collection is restarted afterwards, so later key changes still apply for the rest of
        // this process.
        gimbalJob?.cancel()
        gimbalJob = setupGimbalApiKey()
        super.onLowMemory()
    }

    override fun onTerminate() {
        gimbalJob?.cancel()
        super.onTerminate()
    }

    /**
     * Skips blank keys and applies each remaining emitted key. The returned Job is the only handle
     * for stopping this collection in its own MainScope.
     */
    private fun setupGimbalApiKey(): Job =
        dataStore
            .gimbalApiKey
            .filter(String::isNotBlank)
            .onEach { gimbalKey ->
                Gimbal.setApiKey(this as Application, gimbalKey)
                Gimbal.stop()
            }
            .launchIn(MainScope())
}
