package com.raltavo.escmobile.datasource.api.router

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException
import timber.log.Timber
import java.net.UnknownHostException

class ApiRouter {

    /**
     * Runs source and returns its result; any failure is logged or reported, then rethrown
     * unchanged, so callers must still handle every exception themselves.
     */
    suspend inline fun <reified T> apiCallWrapperRaw(crossinline source: suspend () -> T): T = coroutineScope {
        runCatching { source() }
            .onFailure { throwable ->
                // Expected network failures are only logged; anything else is reported to Crashlytics
                when (throwable) {
                    is HttpException, is UnknownHostException -> Timber.w(throwable.localizedMessage)
                    else -> {
                        Timber.e(throwable)
                        Firebase.crashlytics.recordException(throwable)
                    }
                }
            }
            .getOrThrow()
    }
}
