package com.raltavo.escmobile.datasource.api.router

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.AccountApi
import com.raltavo.escmobile.datasource.api.DownloadApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response as ApiResponse
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.model.inbox.InboxReadResult
import com.raltavo.escmobile.model.inbox.InboxUnreadCount
import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.model.profile.Profile
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

@Singleton
class ApiRouter @Inject constructor(
    private val gson: Gson,
    private val demoManager: ApiDemoManager,
    private val dataStore: AppDataStore,
    private val accountApi: AccountApi,
    private val downloadApi: DownloadApi
) {
    suspend fun getOnboardingWidget(): ApiResponse<OnboardingWidget> =
        apiCallWrapperRaw { // Raw response, not unwrapped
            // The demo flag is read once per call with first(), so switching demo mode takes
            // effect on the next call, not on one already running.
            when (dataStore.isDemoActive().first()) {
                true -> {
                    val json = fromRaw(R.raw.demo_account_dashboard_onboarding_response)
                    // Every demo response waits a fixed 500 ms before it is returned.
                    delay(500L)
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson builds ApiResponse<OnboardingWidget> rather than an erased raw type.
                    val type: Type = object : TypeToken<ApiResponse<OnboardingWidget>>() {}.type
                    val response: ApiResponse<OnboardingWidget> = gson.fromJson(json, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                    response
                }
                false -> accountApi.getOnboardingWidget()
            }
        }

    suspend fun getOnboardingSamlHtml(): String =
        apiCallWrapperRaw { // Raw response, no demo data
            accountApi.getOnboardingSamlHtml()
        }

    /** Raw download, not available in demo mode */
    suspend fun downloadFile(
        uri: Uri,
        headers: Map<String, String>
    ): Response<ResponseBody> = apiCallWrapperRaw {
        when (dataStore.isDemoActive().first()) {
            // The explicit type argument lets this branch match the Response<ResponseBody> type of
            // the real branch in the when expression.
            true -> throwDemoModeException<Response<ResponseBody>>()
            false -> downloadApi.downloadFile(uri, headers)
        }
    }

    suspend fun getProfile(companyId: Int): Profile =
        apiCallWrapper {
            when (dataStore.isDemoActive().first()) {
                true -> {
                    val json = fromRaw(R.raw.demo_account_profile_response)
                    delay(500L)
                    val type: Type = object : TypeToken<ApiResponse<Profile>>() {}.type
                    val response: ApiResponse<Profile> = gson.fromJson(json, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                    response
                }
                false ->
                    accountApi.getProfile(companyId)
            }
        }

    suspend fun updatePersonalInfo(
        request: PersonalEditRequest
    ): UpdateResponse = apiCallWrapper {
        when (dataStore.isDemoActive().first()) {
            // Writes are rejected in demo mode instead of being simulated, so no canned update
            // response exists.
            true ->
                throwDemoModeException<ApiResponse<UpdateResponse>>()
            false ->
                accountApi.updatePersonalInfo(request)
        }
    }

    suspend fun getInboxUnreadCount(): InboxUnreadCount = apiCallWrapper {
        when (dataStore.isDemoActive().first()) {
            true -> {
                val json = fromRaw(R.raw.demo_account_inbox_unread_count_response)
                delay(500L)
                val type: Type = object : TypeToken<ApiResponse<InboxUnreadCount>>() {}.type
                val response: ApiResponse<InboxUnreadCount> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            }
            false ->
                accountApi.getInboxUnreadCount()
        }
    }

    suspend fun setInboxItemRead(
        type: String,
        id: Int
    ): InboxReadResult =
        apiCallWrapper {
            when (dataStore.isDemoActive().first()) {
                // Demo mode passes only the id to demoManager and ignores type.
                true -> {
                    demoManager.setInboxItemRead(id)
                }

                false -> {
                    accountApi.setInboxItemRead(type, id)
                }
            }
        }
}
