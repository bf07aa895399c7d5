/*
 * Wraps the account Retrofit calls behind a demo-mode check. When the stored preference says demo
 * mode is on, each call fails at once with a DemoModeException carrying the demo message, without
 * touching the network. Otherwise the call is passed straight to the Retrofit interface, and its
 * Flowable is returned unchanged.
 */
package com.raltavo.escmobile.net.service

import android.content.Context
import com.google.gson.Gson
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.net.exception.DemoModeException
import com.raltavo.escmobile.util.Preferences
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody
import okhttp3.ResponseBody

@Singleton
class AccountService @Inject constructor(
        private val accountService: AccountRetrofitService,
        private val preferences: Preferences,
        context: Context,
        gson: Gson
) : DemoJsonGetter(context, gson) {

    /**
     * The preference is read when this method is called, not when the returned Flowable is
     * subscribed, so a later change of mode does not affect a Flowable that already exists.
     */
    fun sendCovidStatus(covidData: MultipartBody.Part, vaccineFile: MultipartBody.Part?, testFile: MultipartBody.Part?): Flowable<Response<CovidData>> = if (preferences.isDemoActive) {
            Flowable.error(DemoModeException(demoModeError))
        } else {
            accountService.sendCovidStatus(covidData, vaccineFile, testFile)
        }

    /**
     * Follows the same demo-mode rule as sendCovidStatus.
     */
    fun downloadPdf(url: String): Flowable<retrofit2.Response<ResponseBody>> =  if (preferences.isDemoActive) {
        Flowable.error(DemoModeException(demoModeError))
    } else {
        accountService.downloadPdf(url)
    }
}
