package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.AccountApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.company.CompanyList
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.dashboard.InboxWidget
import com.raltavo.escmobile.model.dashboard.ItaPtoWidget
import com.raltavo.escmobile.model.dashboard.MessageWidget
import com.raltavo.escmobile.model.dashboard.PaycheckWidget
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber
import javax.inject.Singleton

// This excerpt of ApiRouter holds the calls that return covid, company, and dashboard
// data, and serve demo responses from raw resources when demo mode is active.
// Members used here and declared in other parts:
//   private suspend fun <T> apiCallWrapper(source: suspend () -> Response<T>): T
//   private suspend fun <T> apiCallWrapperRaw(source: suspend () -> T): T
//   private fun fromRaw(rawRes: Int): String
@Singleton
class ApiRouter(
    private val gson: Gson,
    private val demoManager: ApiDemoManager,
    private val dataStore: AppDataStore,
    private val accountApi: AccountApi
) {
    companion object {
        private const val demoDelay = 500L // 0.5s
    }

    /**
     * There is no demo branch here, so this call goes to the network even while demo mode is
     * active.
     */
    suspend fun getCovidData(): CovidData {
        return apiCallWrapper {
            accountApi.getCovidData()
        }
    }

    /**
     * feature is passed only to the live API; the demo branch returns the same file for any value.
     */
    suspend fun getCompanyList(feature: String): CompanyList {
        return apiCallWrapper {
            // Demo mode is read once per call, so toggling it only affects later calls. The check
            // sits inside the wrapper so demo data gets the same wrapper handling as live data.
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_company_list_response)
                // This suspends rather than blocking a thread.
                delay(demoDelay)
                // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // builds Response<CompanyList> rather than a raw Response with untyped contents.
                val data = object : TypeToken<Response<CompanyList>>() {}.type
                val result = gson.fromJson<Response<CompanyList>>(rawData, data)
                Timber.i("DEMO RESPONSE ($data) --> %s", rawData)
                result
            } else {
                accountApi.getCompanyList(feature)
            }
        }
    }

    suspend fun getMessageWidget(): Response<MessageWidget> {
        // The raw wrapper hands back the whole Response instead of its unwrapped payload.
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_dashboard_anouncement_response)
                delay(demoDelay)
                val data = object : TypeToken<Response<MessageWidget>>() {}.type
                val result = gson.fromJson<Response<MessageWidget>>(rawData, data)
                Timber.i("DEMO RESPONSE ($data) --> %s", rawData)
                result
            } else {
                accountApi.getMessageWidget()
            }
        }
    }

    suspend fun getInboxWidget(): Response<InboxWidget> {
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_dashboard_inbox_response)
                delay(demoDelay)
                // The inbox demo file holds a bare list rather than a Response envelope, so
                // demoManager wraps it into the Response this method returns.
                val dataType = object : TypeToken<List<InboxWidget>>() {}.type
                val inboxWigetData = gson.fromJson<List<InboxWidget>>(rawData, dataType)
                Timber.i("DEMO RESPONSE ($dataType) --> %s", rawData)
                demoManager.getInboxWidget(inboxWigetData)
            } else {
                accountApi.getInboxWidget()
            }
        }
    }

    suspend fun getPaycheckWidget(): Response<PaycheckWidget> {
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_dashboard_paycheck_response)
                delay(demoDelay)
                val data = object : TypeToken<Response<PaycheckWidget>>() {}.type
                val result = gson.fromJson<Response<PaycheckWidget>>(rawData, data)
                Timber.i("DEMO RESPONSE ($data) --> %s", rawData)
                result
            } else {
                accountApi.getPaycheckWidget()
            }
        }
    }

    suspend fun getItaPtoWidget(): Response<ItaPtoWidget> {
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_dashboard_ita_pto_response)
                delay(demoDelay)
                val data = object : TypeToken<Response<ItaPtoWidget>>() {}.type
                val result = gson.fromJson<Response<ItaPtoWidget>>(rawData, data)
                Timber.i("DEMO RESPONSE ($data) --> %s", rawData)
                result
            } else {
                // The token and employee id are read from the store on every call, so current
                // values are used.
                val digitalTokenHash = dataStore.getTimeStarToken().first()
                val sessionData = dataStore.getSessionEmployeeId().first()
                accountApi.getItaPtoWidget(digitalTokenHash, sessionData.toInt())
            }
        }
    }
}
