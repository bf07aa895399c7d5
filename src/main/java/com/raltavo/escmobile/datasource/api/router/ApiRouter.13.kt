package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.TimeOffApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.timeoff.TimeOffBalanceMeta
import com.raltavo.escmobile.model.timeoff.TimeOffDateBalance
import com.raltavo.escmobile.model.timeoff.TimeOffRequest
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail
import com.raltavo.escmobile.model.timeoff.TimeOffRequestMeta
import com.raltavo.escmobile.model.timeoff.TimeOffResponse
import java.lang.reflect.Type
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber

// Time-off routes: request details, balances, date balances, request metadata
// and submitting a request. Each route answers with demo data when demo mode
// is active, and otherwise calls the time-off API.
@Singleton
class ApiRouter(
    private val gson: Gson,
    private val dataStore: AppDataStore,
    private val timeOffApi: TimeOffApi,
) {

    suspend fun getTimeOffRequestDetail(token: String, requestId: String): TimeOffRequestDetail = apiCallWrapper {
        // The demo flag is read once per call with first(), so toggling demo mode mid-call does
        // not change which branch runs.
        if (dataStore.isDemoActive().first()) {
            fromRaw(R.raw.demo_time_off_request_details_response).let {
                // The 500 ms wait is a suspension point, so cancelling the caller during it skips
                // parsing.
                delay(500)
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds the model type; a plain class literal would lose it.
                val type: Type = object : TypeToken<com.raltavo.escmobile.model.api.Response<TimeOffRequestDetail>>() {}.type
                // The block yields the Response wrapper, not the bare model type this function
                // returns.
                val response: com.raltavo.escmobile.model.api.Response<TimeOffRequestDetail> = gson.fromJson(it, type)
                // The whole raw demo JSON is logged at info level.
                Timber.i("DEMO RESPONSE ($type) --> %s", it)
                response
            }
        }
        else timeOffApi.getTimeOffRequestDetail(token, requestId)
    }

    suspend fun getTimeOffBalanceMetadata(token: String): TimeOffBalanceMeta = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            fromRaw(R.raw.demo_time_off_balance_meta_response).let {
                delay(500)
                val type: Type = object : TypeToken<com.raltavo.escmobile.model.api.Response<TimeOffBalanceMeta>>() {}.type
                val response: com.raltavo.escmobile.model.api.Response<TimeOffBalanceMeta> = gson.fromJson(it, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", it)
                response
            }
        }
        else timeOffApi.getBalanceMetadata(token)
    }

    /**
     * The dates are spread into varargs for the API; an empty array sends none.
     */
    suspend fun getTimeOffDateBalances(token: String, dates: Array<String>): TimeOffDateBalance = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            fromRaw(R.raw.demo_time_off_dates_balances_response).let {
                delay(500)
                val type: Type = object : TypeToken<com.raltavo.escmobile.model.api.Response<TimeOffDateBalance>>() {}.type
                val response: com.raltavo.escmobile.model.api.Response<TimeOffDateBalance> = gson.fromJson(it, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", it)
                response
            }
        }
        else timeOffApi.getDateBalances(token, *dates)
    }

    suspend fun getTimeOffRequestMetadata(token: String): TimeOffRequestMeta = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            fromRaw(R.raw.demo_time_off_request_meta_response).let {
                delay(500)
                val type: Type = object : TypeToken<com.raltavo.escmobile.model.api.Response<TimeOffRequestMeta>>() {}.type
                val response: com.raltavo.escmobile.model.api.Response<TimeOffRequestMeta> = gson.fromJson(it, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", it)
                response
            }
        }
        else timeOffApi.getTimeOffRequestMetadata(token)
    }

    suspend fun submitTimeOffRequest(token: String, request: TimeOffRequest): TimeOffResponse = apiCallWrapper {
        // In demo mode a submission is never sent to the API; the call fails with the demo-mode
        // exception instead of returning canned data.
        if (dataStore.isDemoActive().first()) throwDemoModeException()
        else timeOffApi.submitTimeOffRequest(token, request)
    }
}
