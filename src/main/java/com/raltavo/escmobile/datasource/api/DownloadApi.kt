/*
 * Downloads from an address and header map supplied per call. @Url replaces the base URL, and
 * retrofit2.Response leaves status checks to the caller.
 */
package com.raltavo.escmobile.datasource.api

import android.net.Uri
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface DownloadApi {

    @GET
    suspend fun downloadFile(
        @Url uri: Uri,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>
}
