package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.AccountApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.paycheck.PaycheckDetail
import com.raltavo.escmobile.model.paycheck.PaycheckResponse
import com.raltavo.escmobile.model.profile.EmergencyEditRequest
import com.raltavo.escmobile.model.setting.LegalLinks
import com.raltavo.escmobile.model.setting.PushRegistration
import com.raltavo.escmobile.model.setting.PushSubscription
import com.raltavo.escmobile.model.setting.PushSubscriptionRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber

// Routes account requests to the API, or to bundled demo data when demo mode is active.
@Singleton
class ApiRouter @Inject constructor(
    private val gson: Gson,
    private val dataStore: AppDataStore,
    private val accountApi: AccountApi
) {

    suspend fun updateEmergencyContact(request: EmergencyEditRequest): UpdateResponse {
        return apiCallWrapper {
            // Demo mode is read once per call, so edits are refused in demo mode and never reach
            // the API.
            if (dataStore.isDemoActive().first()) {
                throwDemoModeException()
            } else {
                accountApi.updateEmergencyContact(request)
            }
        }
    }

    suspend fun getPaycheckList(lastPaycheckDate: String?): PaycheckResponse {
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                // Demo mode: parse the bundled response after a short simulated delay
                val demoJson = fromRaw(R.raw.demo_account_paychecks_response)
                delay(500L)
                val type = object : TypeToken<PaycheckResponse>() {}.type
                val demoResponse = gson.fromJson<PaycheckResponse>(demoJson, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", demoJson)
                demoResponse
            } else {
                // A null or blank date requests the first page; any other value requests the page
                // after that date.
                if (lastPaycheckDate.isNullOrBlank()) {
                    accountApi.getFirstPaycheckListPage()
                } else {
                    accountApi.getNextPaycheckListPage(lastPaycheckDate)
                }
            }
        }
    }

    suspend fun getPaycheckDetail(paycheckId: String): PaycheckDetail {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // Demo mode: parse the bundled response after a short simulated delay
                val demoJson = fromRaw(R.raw.demo_account_paycheck_details_response)
                delay(500L)
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds the nested PaycheckDetail instead of losing it to erasure.
                val type = object : TypeToken<Response<PaycheckDetail>>() {}.type
                val demoResponse = gson.fromJson<Response<PaycheckDetail>>(demoJson, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", demoJson)
                demoResponse
            } else {
                accountApi.getPaycheckDetail(paycheckId)
            }
        }
    }

    /**
     * The push and legal-link calls have no demo branch and always go to accountApi.
     */
    suspend fun registerPush(latestToken: String): UpdateResponse {
        return apiCallWrapper {
            accountApi.registerPush(PushRegistration(latestToken))
        }
    }

    suspend fun getPushSubscription(token: String): PushSubscription {
        return apiCallWrapper {
            accountApi.getPushSubscription(token)
        }
    }

    suspend fun updatePushSubscription(subscriptionRequest: PushSubscriptionRequest): UpdateResponse {
        return apiCallWrapper {
            accountApi.updatePushSubscription(subscriptionRequest)
        }
    }

    suspend fun getLegalLinks(): LegalLinks {
        return apiCallWrapper {
            accountApi.getLegalLinks()
        }
    }

}
