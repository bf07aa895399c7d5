package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.TimeEntryApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.PunchList
import com.raltavo.escmobile.model.timemanagement.TimeApprovalStatus
import com.raltavo.escmobile.model.timesheet.DollarList
import com.raltavo.escmobile.model.timesheet.HoursList
import com.raltavo.escmobile.model.timesheet.TimeApproveRequest
import com.raltavo.escmobile.model.timesheet.TotalHoursList
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

import timber.log.Timber

/**
 * Time entry requests (total hours, hours, punches, dollars and timesheet
 * approval). When demo mode is active the reads answer with bundled demo data
 * and the approval fails with a demo mode exception; otherwise the time entry
 * API is called.
 */
@Singleton
class ApiRouter @Inject constructor(
    private val gson: Gson,
    private val dataStore: AppDataStore,
    private val timeEntryApi: TimeEntryApi,
) {

    suspend fun getTotalHours(
        payPeriodId: String,
        employeeId: Int?
    ): TotalHoursList =
        apiCallWrapper {
            // first() reads the flag's current value for this call only, so switching demo mode
            // takes effect from the next request.
            if (dataStore.isDemoActive().first()) {
                // The demo branch ignores payPeriodId and employeeId, so every pay period and
                // employee gets the same bundled response.
                val json = fromRaw(R.raw.demo_time_entry_total_hours_response)
                // This suspends for half a second before parsing, and cancelling the coroutine
                // during the wait ends the call.
                delay(500L)
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // Response<TotalHoursList>; a plain class literal would lose TotalHoursList to
                // erasure.
                val type: Type = object : TypeToken<Response<TotalHoursList>>() {}.type
                val response: Response<TotalHoursList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                // The token is read from the data store on every call, so a replaced token is used
                // without rebuilding this singleton.
                timeEntryApi.getTotalHours(dataStore.getTimeStarToken().first(), payPeriodId, employeeId)
            }
        }

    suspend fun getHours(
        payPeriodId: String,
        employeeId: Int?
    ): HoursList =
        apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_time_entry_hours_response)
                delay(500L)
                // The demo pattern matches getTotalHours, with HoursList as the type Gson parses
                // into.
                val type: Type = object : TypeToken<Response<HoursList>>() {}.type
                val response: Response<HoursList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timeEntryApi.getHours(dataStore.getTimeStarToken().first(), payPeriodId, employeeId)
            }
        }

    suspend fun getPunches(
        payPeriodId: String,
        employeeId: Int?
    ): PunchList =
        apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_time_entry_punches_response)
                delay(500L)
                val type: Type = object : TypeToken<Response<PunchList>>() {}.type
                val response: Response<PunchList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timeEntryApi.getPunches(dataStore.getTimeStarToken().first(), payPeriodId, employeeId)
            }
        }

    suspend fun getDollars(
        payPeriodId: String,
        employeeId: Int?
    ): DollarList =
        apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_time_entry_dollars_response)
                delay(500L)
                val type: Type = object : TypeToken<Response<DollarList>>() {}.type
                val response: Response<DollarList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timeEntryApi.getDollars(dataStore.getTimeStarToken().first(), payPeriodId, employeeId)
            }
        }

    suspend fun approveTimesheet(request: TimeApproveRequest): TimeApprovalStatus =
        apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // In demo mode no approval request reaches the server, so nothing is approved.
                throwDemoModeException()
            } else {
                timeEntryApi.approveTime(dataStore.getTimeStarToken().first(), request)
            }
        }

}
