package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.TimeEntryApi
import com.raltavo.escmobile.datasource.api.TimePunchApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.OrgDefaultList
import com.raltavo.escmobile.model.punch.PunchBatchRequest
import com.raltavo.escmobile.model.punch.PunchConsent
import com.raltavo.escmobile.model.punch.PunchList
import com.raltavo.escmobile.model.punch.PunchRequest
import com.raltavo.escmobile.model.punch.SubmissionResult
import com.raltavo.escmobile.model.timesheet.PayPeriodList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

// Routes API calls to the live endpoints or, in demo mode, to canned responses.
@Singleton
class ApiRouter @Inject constructor(
    private val gson: Gson,
    private val dataStore: AppDataStore,
    private val timePunchApi: TimePunchApi,
    private val timeEntryApi: TimeEntryApi
    ) {
    suspend fun getOrgDefaults(token: String) = apiCallWrapper {
        // The demo flag is read once per call, so switching demo mode takes effect on the next
        // request.
        if (dataStore.isDemoActive().first()) {
            val response = fromRaw(R.raw.demo_punch_org_defaults_response)
            // Demo responses wait 500 ms before parsing, like a network call.
            delay(500)
            // An anonymous TypeToken subclass keeps the generic argument of Response at runtime; a
            // plain class literal would lose it to erasure.
            val type = object : TypeToken<Response<OrgDefaultList>>() {}.type
            val demoResponse: Response<OrgDefaultList> = gson.fromJson(response, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", response)
            demoResponse
        } else {
            timePunchApi.getOrgDefaults(token)
        }
    }

    suspend fun getPunches(token: String) = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            // The demo punches template takes the current time and yesterday's time (twice)
            val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.ENGLISH)
            // Locale.ENGLISH keeps the AM/PM marker in English whatever the device locale, so the
            // filled-in timestamps always follow this pattern.
            val now = LocalDateTime.now().format(formatter)
            val yesterday = LocalDateTime.now().minusDays(1L).format(formatter)
            // The template's three placeholders take the current time, then yesterday's time
            // twice, in that order; reordering these arguments shifts which fields get which
            // timestamp.
            val response = String.format(fromRaw(R.raw.demo_punches_response), now, yesterday, yesterday)
            delay(500)
            val type = object : TypeToken<Response<PunchList>>() {}.type
            val demoResponse: Response<PunchList> = gson.fromJson(response, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", response)
            demoResponse
        } else {
            timePunchApi.getPunches(token)
        }
    }

    suspend fun getPunchConsent(token: String) = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            val response = fromRaw(R.raw.demo_punch_consent_response)
            delay(500)
            val type = object : TypeToken<Response<PunchConsent>>() {}.type
            val demoResponse: Response<PunchConsent> = gson.fromJson(response, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", response)
            demoResponse
        } else {
            timePunchApi.getPunchConsent(token)
        }
    }

    suspend fun getConsentSamlHtml(): String = apiCallWrapperRaw {
        // Demo mode has no canned consent page, so it throws instead.
        if (dataStore.isDemoActive().first()) throwDemoModeException() else timePunchApi.getConsentSamlHtml()
    }

    suspend fun submitPunch(token: String, request: PunchRequest): SubmissionResult = apiCallWrapper {
        // Punch submissions are never faked in demo mode.
        if (dataStore.isDemoActive().first()) throwDemoModeException()
        else timePunchApi.submitPunch(token, request)
    }

    /**
     * Unlike the other calls, this one always hits the live endpoint, even in demo mode, and skips
     * apiCallWrapper.
     */
    suspend fun submitOfflinePunches(token: String, request: PunchBatchRequest) =
        timePunchApi.submitOfflinePunches(token, request)

    suspend fun getPayPeriods(employeeId: Int?) = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            val response = fromRaw(R.raw.demo_time_entry_pay_period_response)
            delay(500)
            val type = object : TypeToken<Response<PayPeriodList>>() {}.type
            val demoResponse: Response<PayPeriodList> = gson.fromJson(response, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", response)
            demoResponse
        } else {
            val api = timeEntryApi
            // This call takes its token from the data store, not from a parameter; employeeId may
            // be null.
            val token = dataStore.getTimeStarToken().first()
            api.getPayPeriods(token, employeeId)
        }
    }
}
