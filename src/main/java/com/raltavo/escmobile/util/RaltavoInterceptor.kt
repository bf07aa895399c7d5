/*
 * Adds app version, platform and a stored UUID header to every outgoing OkHttp request before
 * passing it down the chain.
 */
package com.raltavo.escmobile.util

import com.raltavo.escmobile.datasource.datastore.AppDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

private const val APP_VERSION_REQUEST_HEADER = "App-Version"
private const val APP_PLATFORM_REQUEST_HEADER = "App-Platform"
private const val APP_UUID_REQUEST_HEADER = "App-UUID"

class RaltavoInterceptor(private val dataStore: AppDataStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().addAppVersionHeader())
    }

    private fun Request.addAppVersionHeader(): Request {
        // header() replaces any existing value with the same name. runBlocking blocks the OkHttp
        // calling thread until the data store emits its first UUID.
        return newBuilder()
            .header(APP_VERSION_REQUEST_HEADER, "3.5.8")
            .header(APP_PLATFORM_REQUEST_HEADER, "android")
            .header(APP_UUID_REQUEST_HEADER, runBlocking { dataStore.appUuid.first() })
            .build()
    }
}
