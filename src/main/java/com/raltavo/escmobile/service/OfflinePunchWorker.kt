/*
 * Submits punches that were saved while offline, as a WorkManager job that only runs when the
 * device has a network connection. enqueue schedules a single named request, and doWork then
 * checks the repository for pending punches, submits them, and signals the result through
 * justSynced and the tracker. Each failure returns retry, so WorkManager runs the job again later
 * under the same network constraint. doWork needs its injected fields, so it fills them before
 * anything else.
 */
package com.raltavo.escmobile.service

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.PunchRepository
import com.raltavo.escmobile.view.common.OneTimeGet
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import timber.log.Timber

class OfflinePunchWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject lateinit var repository: PunchRepository
    @Inject lateinit var tracker: Tracker

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        (context as HasAndroidInjector).androidInjector().inject(this@OfflinePunchWorker)
        // first() reads only the current pending flag; when nothing is pending the job succeeds
        // without any submission.
        if (repository.pendingOfflinePunches().first().not())
            return@withContext Result.success()

        try {
            repository.submitOfflinePunches()
        } catch (ex: Throwable) {
            Timber.e(ex.message)
            return@withContext Result.retry()
        }

        return@withContext try {
            // postValue is used because this runs on an IO thread, not the main thread.
            justSynced.postValue(OneTimeGet(true))
            tracker.trackEvent("ITA:Punch", "Sync", "Offline Punch")
            Result.success()
        } catch (ex: Throwable) {
            Timber.e(ex.message)
            Result.retry()
        }
    }

    companion object {
        @Deprecated("Use `PunchRepository.pendingOfflinePunches()` from a viewModel instead")
        val justSynced =
            MutableLiveData<OneTimeGet<Boolean>>().apply { postValue(OneTimeGet(false)) }

        /**
         * REPLACE means a call while a request is still pending cancels it and queues a fresh one,
         * so at most one job runs under this name.
         */
        fun enqueue(workManager: WorkManager): Operation {
            return workManager
                .beginUniqueWork(
                    "OfflinePunchWorker",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(OfflinePunchWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(
                                    NetworkType.CONNECTED
                                ).build()
                        )
                        .build()
                )
                .enqueue()
        }
    }
}
