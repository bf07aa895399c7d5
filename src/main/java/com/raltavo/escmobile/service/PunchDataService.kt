/*
 * Runs the full punch database sync inside a foreground service, in a coroutine tied to the
 * service's lifecycle. start sends the start request, and each onStartCommand promotes the service
 * to the foreground, cancels any sync still running and launches a new one. The service stops
 * itself when the sync finishes, or when it fails, after reporting the failure to the repository.
 */
package com.raltavo.escmobile.service

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.raltavo.escmobile.R
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.PunchRepository
import dagger.android.AndroidInjection
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class PunchDataService : LifecycleService() {

    @Inject lateinit var repository: PunchRepository
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var foregroundServiceNotification: ForegroundServiceNotification

    private var syncJob: Job? = null

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started with startForegroundService must call startForeground soon after, or
        // the system stops the app, so this runs on every start.
        startForeground(
            1,
            foregroundServiceNotification(R.string.foreground_punch_data_service_notification_text)
        )
        // A repeated start cancels the running sync, so only one sync runs at a time.
        if (syncJob?.isActive == true) {
            Firebase.crashlytics.log("<-> Restarting PunchDataService")
            syncJob?.cancel("Restarting PunchDataService")
        }

        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            if (throwable !is CancellationException) {
                Timber.e(throwable)
                Firebase.crashlytics.recordException(throwable)
                repository.onSyncFailed()
                stopSelf()
            }
        }

        syncJob = lifecycleScope.launch(coroutineExceptionHandler) {
            repository.syncPunchDatabase()
            // Stopping destroys the service, and lifecycleScope then cancels anything still left
            // in it.
            stopSelf()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, PunchDataService::class.java)
            context?.startForegroundService(intent)
            Firebase.crashlytics.log("<-> Starting PunchDataService")
        }
    }
}
