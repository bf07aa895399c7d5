package com.raltavo.escmobile.datasource.api.router

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.AccountActivationApi
import com.raltavo.escmobile.datasource.api.AccountApi
import com.raltavo.escmobile.datasource.api.BenefitApi
import com.raltavo.escmobile.datasource.api.ContactApi
import com.raltavo.escmobile.datasource.api.DownloadApi
import com.raltavo.escmobile.datasource.api.PayrollApi
import com.raltavo.escmobile.datasource.api.PerformanceApi
import com.raltavo.escmobile.datasource.api.PtoApi
import com.raltavo.escmobile.datasource.api.RetirementApi
import com.raltavo.escmobile.datasource.api.TimeEntryApi
import com.raltavo.escmobile.datasource.api.TimeOffApi
import com.raltavo.escmobile.datasource.api.TimePunchApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.ErrorMessage
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.session.FeatureList
import com.raltavo.escmobile.model.session.UserPreferences
import com.raltavo.escmobile.model.start.AppPreferences
import com.raltavo.escmobile.model.start.LoginRequest
import com.raltavo.escmobile.model.start.LoginResponse
import com.raltavo.escmobile.model.start.PasswordRequest
import com.raltavo.escmobile.model.start.PasswordResponse
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * One shared instance serves every caller, and it keeps no per-call state.
 */
@Singleton
class ApiRouter @Inject constructor(private val context: Context,
                                    private val gson: Gson,
                                    private val demoManager: ApiDemoManager,
                                    private val dataStore: AppDataStore,
                                    private val accountApi: AccountApi,
                                    private val timePunchApi: TimePunchApi,
                                    private val timeEntryApi: TimeEntryApi,
                                    private val ptoApi: PtoApi,
                                    private val timeOffApi: TimeOffApi,
                                    private val accountActivationApi: AccountActivationApi,
                                    private val contactApi: ContactApi,
                                    private val performanceApi: PerformanceApi,
                                    private val retirementApi: RetirementApi,
                                    private val benefitApi: BenefitApi,
                                    private val payrollApi: PayrollApi,
                                    private val downloadApi: DownloadApi)
{
    /**
     * Asynchronously gets the session status.
     */
    suspend fun getSessionStatus(): retrofit2.Response<Void> {
        // The raw wrapper gives the caller the whole retrofit Response, status code included,
        // instead of only a payload.
        return apiCallWrapperRaw { accountApi.getSessionStatus() }
    }

    /**
     * Asynchronously gets the app preferences.
     */
    suspend fun getAppPreferences(): AppPreferences {
        return apiCallWrapper { accountApi.getAppPreferences() }
    }

    /**
     * Asynchronously logs the user in.
     *
     * @param token token sent with the login request
     * @param username account user name
     * @param password account password
     */
    suspend fun loginUser(token: String, username: String, password: String): LoginResponse {
        return apiCallWrapper {
            val loginRequest = LoginRequest(username, password)
            accountApi.loginUser(token, loginRequest)
        }
    }

    /**
     * Asynchronously reset the password.
     *
     * @param username account user name
     * @param currentPassword account current password
     * @param newPassword account new password
     */
    suspend fun resetPassword(username: String, currentPassword: String, newPassword: String): PasswordResponse {
        return apiCallWrapper {
            val passwordRequest = PasswordRequest(username, currentPassword, newPassword)
            accountApi.resetPassword(passwordRequest)
        }
    }

    /**
     * Asynchronously logs the user out.
     */
    suspend fun logoutUser(): ErrorMessage {
        // Uses the raw wrapper, unlike the other account calls, and returns ErrorMessage rather
        // than a payload type.
        return apiCallWrapperRaw { accountApi.logoutUser() }
    }

    /**
     * Asynchronously returns a demo list of feature grants.
     */
    suspend fun getDemoFeatures(): FeatureList {
        return apiCallWrapper {
            // Demo data is read from a bundled raw resource, so no request reaches accountApi.
            val json = fromRaw(R.raw.demo_account_features_response)
            // Suspends for 500 ms without blocking the thread, so demo results arrive after a
            // pause like a network reply.
            delay(500)
            // Gson needs the full generic type, which is erased at runtime; the anonymous
            // TypeToken subclass keeps Response<FeatureList> so the payload is parsed as
            // FeatureList.
            val returnType: Type = object : TypeToken<Response<FeatureList?>?>() {}.type
            val response: Response<FeatureList> = gson.fromJson(json, returnType)
            // Logs the entire demo JSON at info level.
            Timber.i("DEMO RESPONSE ($returnType) --> %s", json)
            // The block yields the whole Response wrapper, while apiCallWrapper returns the bare
            // FeatureList payload type.
            response
        }
    }

    /**
     * Asynchronously returns a demo list of covid data values.
     */
    suspend fun getDemoCovidData(): CovidData {
        return apiCallWrapper {
            val json = fromRaw(R.raw.demo_account_covid_data_response)
            delay(500)
            // Same TypeToken capture as the feature demo, here keeping the CovidData payload type.
            val returnType: Type = object : TypeToken<Response<CovidData?>?>() {}.type
            val response: Response<CovidData> = gson.fromJson(json, returnType)
            Timber.i("DEMO RESPONSE ($returnType) --> %s", json)
            response
        }
    }

    /**
     * Asynchronously gets the user preferences
     */
    suspend fun getUserPreferences(): UserPreferences {
        return apiCallWrapper { accountApi.getUserPreferences() }
    }

    /**
     * Asynchronously returns a list of feature grants.
     */
    suspend fun getFeatures(): FeatureList {
        // first() reads the token's current stored value once; collecting the flow instead would
        // keep this call suspended waiting for later values.
        return apiCallWrapper { accountApi.getFeatures(dataStore.getTimeStarToken().first()) }
    }

}
