package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.BenefitApi
import com.raltavo.escmobile.datasource.api.PayrollApi
import com.raltavo.escmobile.datasource.api.TimeOffApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.benefit.FsaDetail
import com.raltavo.escmobile.model.benefit.HealthInsurance
import com.raltavo.escmobile.model.payroll.PayrollList
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalRequestList
import com.raltavo.escmobile.model.timeoffapproval.TimeOffRequestResolution
import com.raltavo.escmobile.model.timeoffapproval.TimeOffResolutionResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber

// While demo mode is active, the bundled raw responses are served after a short delay
// instead of calling the APIs.
@Singleton
class ApiRouter @Inject constructor(
    private val gson: Gson,
    private val dataStore: AppDataStore,
    private val timeOffApi: TimeOffApi,
    private val benefitApi: BenefitApi,
    private val payrollApi: PayrollApi
) {

    // Approval
    suspend fun getTimeOffRequestsReview(token: String): TimeOffApprovalRequestList = apiCallWrapper {
        // Demo mode is read fresh on every call, so switching it takes effect on the next request
        // without rebuilding this singleton.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_time_off_approval_requests_response)

            delay(500L)

            // The TypeToken keeps the generic argument that erasure would drop. The demo file is
            // parsed as the same Response envelope that apiCallWrapper receives from the API.
            val type = object : TypeToken<Response<TimeOffApprovalRequestList>>() {}.type
            gson.fromJson(json, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
            }
        } else timeOffApi.getTimeOffRequestsReview(authorization = token)
    }

    suspend fun respondTimeOffRequest(
        token: String,
        requestId: String,
        timeOffRequestResolution: TimeOffRequestResolution
    ): TimeOffResolutionResult = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            // In demo mode no resolution ever reaches the API; the caller gets the demo-mode
            // exception instead of a result.
            throwDemoModeException()
        } else {
            timeOffApi.respondTimeOffRequest(
                authorization = token,
                requestId = requestId,
                timeOffRequestResolution = timeOffRequestResolution
            )
        }
    }

    suspend fun getHealthInsuranceData(companyId: Int): HealthInsurance = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_benefits_response)

            delay(500L)

            val type = object : TypeToken<Response<HealthInsurance>>() {}.type
            gson.fromJson(json, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
            }
        } else benefitApi.getHealthInsuranceData(companyId)
    }

    suspend fun getUhcIdCardWebContent(): String = apiCallWrapperRaw {
        benefitApi.getUhcIdCardWebContent()
    }


    /**
     * This goes through apiCallWrapperRaw, so the demo file is parsed as a bare FsaDetail with no
     * Response envelope around it.
     */
    suspend fun getFsaDetail(): FsaDetail = apiCallWrapperRaw {
        if (dataStore.isDemoActive().first()) {
            val fsaResponse = fromRaw(R.raw.demo_account_fsa_response)

            delay(500L)

            val type = object : TypeToken<FsaDetail>() {}.type
            gson.fromJson(fsaResponse, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", fsaResponse)
            }
        } else benefitApi.getFsaDetail()
    }

    /**
     * As with getFsaDetail, the raw wrapper means the demo payrolls file must hold a bare
     * PayrollList, not a Response envelope.
     */
    suspend fun getPayrolls(): PayrollList = apiCallWrapperRaw {
        if (dataStore.isDemoActive().first()) {
            val fsaResponse = fromRaw(R.raw.demo_account_payrolls_response)

            delay(500L)

            val type = object : TypeToken<PayrollList>() {}.type
            gson.fromJson(fsaResponse, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", fsaResponse)
            }
        } else payrollApi.getPayrolls()
    }

}
