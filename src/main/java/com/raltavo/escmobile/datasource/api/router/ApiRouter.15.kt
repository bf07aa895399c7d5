package com.raltavo.escmobile.datasource.api.router

import android.content.Context
import androidx.annotation.RawRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.PayrollApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.payroll.PayrollApprovalRequest
import com.raltavo.escmobile.model.payroll.PayrollApprovalResponse
import com.raltavo.escmobile.model.payroll.PayrollDetail
import com.raltavo.escmobile.model.payroll.PayrollRequest
import com.raltavo.escmobile.net.exception.DemoModeException
import com.raltavo.escmobile.net.exception.ResourceException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class ApiRouter @Inject constructor(
    private val context: Context,
    private val gson: Gson,
    private val dataStore: AppDataStore,
    private val payrollApi: PayrollApi
) {

    // Payroll

    suspend fun getPayrollDetail(payrollId: String?): PayrollDetail =
        apiCallWrapperRaw {
            // The demo flag is read once per call; changing it later does not affect a call
            // already past this check.
            if (dataStore.isDemoActive().first()) {
                getDemoResponse<PayrollDetail>(R.raw.demo_account_payroll_details_response)
            } else {
                payrollApi.getPayrollDetail(
                    PayrollRequest(payrollId)
                )
            }
        }

    suspend fun approvePayroll(payrollId: String?, payrollDate: String?): PayrollApprovalResponse =
        apiCallWrapperRaw {
            // In demo mode approvals never reach the server and always fail with
            // DemoModeException.
            if (dataStore.isDemoActive().first()) {
                throwDemoModeException()
            } else {
                // Approval sends no comment; only rejection carries one.
                payrollApi.approvePayroll(
                    PayrollApprovalRequest(
                        payrollId,
                        payrollDate,
                        null
                    )
                )
            }
        }

    suspend fun rejectPayroll(
        payrollId: String?,
        payrollDate: String?,
        comment: String?
    ): PayrollApprovalResponse =
        apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                throwDemoModeException()
            } else {
                payrollApi.rejectPayroll(
                    PayrollApprovalRequest(
                        payrollId,
                        payrollDate,
                        comment
                    )
                )
            }
        }

    // Helper Functions

    private suspend fun <T> apiCallWrapper(source: suspend () -> Response<T>): T =
        withContext(Dispatchers.IO) {
            try {
                val response = apiCallWrapperRaw(source)

                // A non-null message becomes a ResourceException carrying its code; otherwise a
                // null data field fails at the !! below.
                val err = response.message

                if (err != null) {
                    throw ResourceException(err.message, err.code)
                }

                response.data!!

            } catch (e: Throwable) {
                if (e is ResourceException) {
                    Timber.w(e.localizedMessage)
                }

                throw e
            }
        }

    /**
     * Runs the block on the IO dispatcher, so resource reads and JSON parsing stay off the
     * caller's thread.
     */
    private suspend fun <T> apiCallWrapperRaw(source: suspend () -> T): T =
        withContext(Dispatchers.IO) {
                source.invoke()
        }

    private suspend inline fun <reified T> getDemoResponse(demoJsonRes: Int): T {
        val demoRes = fromRaw(demoJsonRes)

        // Pauses 500 ms, so demo calls suspend before answering, as a server call would.
        delay(500)

        // The reified type captured in a TypeToken gives Gson the full generic type, so it builds
        // a T rather than a raw map; this is why the helper is inline.
        val responseType = object : TypeToken<T>() {}.type
        val response: T = gson.fromJson(demoRes, responseType)

        Timber.i("DEMO RESPONSE (${responseType}) --> %s", demoRes)

        return response
    }

    private suspend inline fun <reified T> getDemoResponse(demoJson: String): T {
        delay(500)

        val responseType = object : TypeToken<T>() {}.type
        val response: T = gson.fromJson(demoJson, responseType)

        Timber.i("DEMO RESPONSE (${responseType}) --> %s", demoJson)

        return response
    }

    private fun fromRaw(@RawRes rawRes: Int): String {
        return context.resources.openRawResource(rawRes)
            .bufferedReader()
            .use { it.readText() }
    }

    /**
     * Generic only so it can stand in as either branch's value; it never returns normally.
     */
    private suspend fun <T> throwDemoModeException(): T {
        delay(500)
        throw DemoModeException(context.getString(R.string.demo_mode_error_text))
    }
}
