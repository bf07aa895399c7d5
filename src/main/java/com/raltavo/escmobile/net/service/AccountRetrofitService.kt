/*
 * Declares the account HTTP calls as Retrofit methods, each returning an RxJava Flowable.
 */
package com.raltavo.escmobile.net.service

import com.raltavo.escmobile.model.covid.CovidData
import io.reactivex.Flowable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface AccountRetrofitService {

    /**
     * Sends the status as a multipart request whose two file parts may be null; Retrofit leaves a
     * null part out.
     */
    @Multipart
    @POST("api/v2/covid/status/update")
    fun sendCovidStatus(
        @Part covidData: MultipartBody.Part,
        @Part vaccineFile: MultipartBody.Part?,
        @Part testFile: MultipartBody.Part?
    ): Flowable<com.raltavo.escmobile.model.api.Response<CovidData>>

    /**
     * The caller supplies the full URL, and the raw response is returned so its headers and body
     * can both be read.
     */
    @GET
    fun downloadPdf(@Url url:String): Flowable<Response<ResponseBody>>

}
