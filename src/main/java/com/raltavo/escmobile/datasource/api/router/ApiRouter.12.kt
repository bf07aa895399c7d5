package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.PerformanceApi
import com.raltavo.escmobile.datasource.api.PtoApi
import com.raltavo.escmobile.datasource.api.RetirementApi
import com.raltavo.escmobile.datasource.api.TimeOffApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.pto.PtoBalance
import com.raltavo.escmobile.model.retirement.RetirementHistory
import com.raltavo.escmobile.model.retirement.RetirementList
import com.raltavo.escmobile.model.timeoff.TimeOffBalance
import com.raltavo.escmobile.model.timeoff.TimeOffRequestList
import javax.inject.Singleton

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

import timber.log.Timber

// Suspending calls that fetch retirement, PTO and time-off data and mark a peer note as read,
// each falling back to canned demo responses while demo mode is active.
@Singleton
class ApiRouter(
    private val gson: Gson,
    private val demoManager: ApiDemoManager,
    private val dataStore: AppDataStore,
    private val ptoApi: PtoApi,
    private val timeOffApi: TimeOffApi,
    private val performanceApi: PerformanceApi,
    private val retirementApi: RetirementApi
) {
    //region ----------------------------- RetirementApi --------------------------------------
    suspend fun getRetirement(): RetirementList = apiCallWrapper {
        // Demo mode is read once per call with first(), so switching it on or off takes effect on
        // the next request rather than mid-call. The delay only imitates network latency for demo
        // data.
        if (dataStore.isDemoActive().first()) fromRaw(R.raw.demo_account_retirement_response)
            .let { json ->
                delay(500L)
                // The anonymous TypeToken subclass keeps the full generic type
                // Response<RetirementList>, which a class literal would erase, so Gson can build
                // the nested payload.
                val type = object : TypeToken<Response<RetirementList>>() {}.type
                gson.fromJson<Response<RetirementList>>(json, type).also {
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                }
            } else retirementApi.getRetirementData()
    }

    /**
     * planId is sent only to the live API; in demo mode every plan gets the same canned history.
     */
    suspend fun getRetirementHistory(planId: Int): RetirementHistory = apiCallWrapper {
        if (dataStore.isDemoActive().first()) fromRaw(R.raw.demo_account_retirement_history_response)
            .let { json ->
                delay(500L)
                val type = object : TypeToken<Response<RetirementHistory>>() {}.type
                gson.fromJson<Response<RetirementHistory>>(json, type).also {
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                }
            } else retirementApi.getRetirementHistory(planId)
    }
    //endregion

    //region ----------------------------- PtoApi ---------------------------------------------
    suspend fun getPtoBalance(companyId: Int): PtoBalance = apiCallWrapperRaw {
        // Unlike the other calls, the demo JSON here is parsed as a bare PtoBalance with no
        // Response envelope, so the raw file must have that shape; this call goes through
        // apiCallWrapperRaw instead of apiCallWrapper.
        if (dataStore.isDemoActive().first()) fromRaw(R.raw.demo_account_pto_balance_response)
            .let { json ->
                delay(500L)
                val type = object : TypeToken<PtoBalance>() {}.type
                gson.fromJson<PtoBalance>(json, type).also {
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                }
            } else ptoApi.getPtoBalance(companyId)
    }
    //endregion

    //region ---------------------------- TimeOffApi ------------------------------------------
    suspend fun getTimeOffBalance(token: String): TimeOffBalance = apiCallWrapper {
        // The token is sent only to the live API; demo mode ignores it.
        if (dataStore.isDemoActive().first()) fromRaw(R.raw.demo_time_off_balances_response).let { json ->
            delay(500L)
            val type = object : TypeToken<Response<TimeOffBalance>>() {}.type
            gson.fromJson<Response<TimeOffBalance>>(json, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
            }
        } else timeOffApi.getTimeOffBalance(token)
    }

    suspend fun getTimeOffRequests(token: String): TimeOffRequestList = apiCallWrapper {
        if (dataStore.isDemoActive().first()) fromRaw(R.raw.demo_time_off_requests_response).let { json ->
            delay(500L)
            val type = object : TypeToken<Response<TimeOffRequestList>>() {}.type
            gson.fromJson<Response<TimeOffRequestList>>(json, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
            }
        } else timeOffApi.getTimeOffRequests(token)
    }
    //endregion

    //region ---------------------------- PerformanceApi --------------------------------------
    suspend fun setPeerNoteRead(peerNoteId: Int): UpdateResponse = apiCallWrapper {
        // Demo mode hands the update to demoManager instead of a raw file, so it never reaches
        // performanceApi.
        if (dataStore.isDemoActive().first()) demoManager.setPeerNoteRead(peerNoteId)
        else performanceApi.setPeerNoteRead(peerNoteId)
    }
    //endregion
}
