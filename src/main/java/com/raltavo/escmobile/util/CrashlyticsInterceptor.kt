package com.raltavo.escmobile.util

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Leaves a Crashlytics breadcrumb for every call and for every failed answer, so a crash report
 * shows the requests that led to it.
 */
class CrashlyticsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Firebase.crashlytics.log("${request.method} ${request.url.encodedPath}")
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            Firebase.crashlytics.log("HTTP ${response.code} ${request.method} ${request.url.encodedPath}")
        }
        return response
    }
}
