package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.AccountActivationApi
import com.raltavo.escmobile.datasource.api.TimeEntryApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.account.AccountActivationCreateRequest
import com.raltavo.escmobile.model.account.AccountActivationCreateResult
import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest
import com.raltavo.escmobile.model.account.AccountActivationIdentifyResult
import com.raltavo.escmobile.model.account.AccountActivationSecurityResult
import com.raltavo.escmobile.model.account.AccountActivationVerifyRequest
import com.raltavo.escmobile.model.account.AccountActivationVerifyResult
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.timemanagement.BatchRequest
import com.raltavo.escmobile.model.timemanagement.EmployeeBatch
import com.raltavo.escmobile.model.timemanagement.EmployeeList
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * Router class to facilitate API requests.
 */
@Singleton
class ApiRouter(
    private val gson: Gson,
    private val dataStore: AppDataStore,

    private val timeEntryApi: TimeEntryApi,
    private val accountActivationApi: AccountActivationApi
) {

    // region Time Entry
    /**
     * Get employee list, query the TimeStar API or demo file based on app configuration.
     */
    suspend fun getEmployeeList(): EmployeeList = apiCallWrapper {
        // first() reads the demo flag once per call, so toggling demo mode affects the next
        // request, not one already running.
        when (dataStore.isDemoActive().first()) {
            true -> {
                val json = fromRaw(R.raw.demo_time_entry_employees_response)
                // delay suspends instead of blocking the thread, so cancelling the caller also
                // ends this wait.
                delay(500)
                // Generic type arguments are erased at runtime, so the anonymous TypeToken
                // subclass is what carries Response<EmployeeList> to Gson; a plain class token
                // would lose the EmployeeList type.
                val type = object : TypeToken<Response<EmployeeList>>() {}.type
                gson.fromJson<Response<EmployeeList>>(json, type).also {
                    // Logs the whole raw demo JSON at info level on every demo call.
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                }
            }
            else -> {
                // The token is read fresh on each call, so a token stored later is used by the
                // next request without rebuilding this singleton.
                val token = dataStore.getTimeStarToken().first()
                timeEntryApi.getEmployeeList(token)
            }
        }
    }

    /**
     * Get employee batch of time entry data, query the TimeStar API or demo file based on app configuration.
     */
    suspend fun getEmployeeBatch(batchRequest: BatchRequest): EmployeeBatch = apiCallWrapper {
        when (dataStore.isDemoActive().first()) {
            true -> {
                val json = fromRaw(R.raw.demo_time_entry_employee_batch_response)
                delay(500)
                // Same erasure reason as above, here for Response<EmployeeBatch>.
                val type = object : TypeToken<Response<EmployeeBatch>>() {}.type
                gson.fromJson<Response<EmployeeBatch>>(json, type).also {
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                }
            }
            else -> {
                val token = dataStore.getTimeStarToken().first()
                timeEntryApi.getEmployeeBatch(token, batchRequest)
            }
        }
    }
    // endregion

    // region Account Activation
    /**
     * Submit activation identify request to ESC API.
     */
    suspend fun submitAccountActivationIdentify(request: AccountActivationIdentifyRequest): AccountActivationIdentifyResult =
        apiCallWrapper {
            // Activation has no demo data: in demo mode accountActivationApi is never called and
            // the call goes to throwDemoModeException instead.
            when (dataStore.isDemoActive().first()) {
                true -> {
                    throwDemoModeException()
                }
                else -> {
                    accountActivationApi.submitIdentify(request)
                }
            }
        }

    /**
     * Submit activation create request to ESC API.
     */
    suspend fun submitAccountActivationCreate(
        token: String,
        request: AccountActivationCreateRequest
    ): AccountActivationCreateResult = apiCallWrapper {
        // Same demo guard as the identify request.
        when (dataStore.isDemoActive().first()) {
            true -> {
                throwDemoModeException()
            }
            else -> {
                accountActivationApi.submitCreate(token, request)
            }
        }
    }

    /**
     * Submit activation verify request to ESC API.
     */
    suspend fun submitAccountActivationVerify(
        token: String,
        request: AccountActivationVerifyRequest
    ): AccountActivationVerifyResult = apiCallWrapper {
        when (dataStore.isDemoActive().first()) {
            true -> {
                throwDemoModeException()
            }
            else -> {
                accountActivationApi.submitVerify(token, request)
            }
        }
    }

    /**
     * Get account activation security questions to ESC API.
     */
    suspend fun getAccountActivationSecurityQuestions(token: String): AccountActivationSecurityResult = apiCallWrapper {
        when (dataStore.isDemoActive().first()) {
            true -> {
                throwDemoModeException()
            }
            else -> {
                accountActivationApi.getSecurityQuestions(token)
            }
        }
    }
    // endregion
}
