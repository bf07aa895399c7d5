/*
 * Routes each data request either to a Retrofit API interface or, while the data store reports
 * demo mode, to JSON bundled as raw resources and parsed with Gson after a simulated delay. Most
 * public suspend methods pick their source inside a block and hand it to one of two wrappers.
 * apiCallWrapperRaw runs the block on Dispatchers.IO and logs or reports any failure before
 * rethrowing it. apiCallWrapper also unwraps the Response envelope into its data or a
 * ResourceException. In demo mode many writes throw DemoModeException instead of sending, and some
 * reads let ApiDemoManager build their results from parsed lists.
 */
package com.raltavo.escmobile.datasource.api.router

import android.content.Context
import android.net.Uri
import androidx.annotation.RawRes
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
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
import com.raltavo.escmobile.model.account.AccountActivationCreateRequest
import com.raltavo.escmobile.model.account.AccountActivationCreateResult
import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest
import com.raltavo.escmobile.model.account.AccountActivationIdentifyResult
import com.raltavo.escmobile.model.account.AccountActivationSecurityResult
import com.raltavo.escmobile.model.account.AccountActivationVerifyRequest
import com.raltavo.escmobile.model.account.AccountActivationVerifyResult
import com.raltavo.escmobile.model.api.ErrorMessage
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.api.Response as ApiResponse
import com.raltavo.escmobile.model.benefit.FsaDetail
import com.raltavo.escmobile.model.benefit.HealthInsurance
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.company.CompanyList
import com.raltavo.escmobile.model.contact.ContactList
import com.raltavo.escmobile.model.contact.EmployeeDetail
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.dashboard.AimsPtoWidget
import com.raltavo.escmobile.model.dashboard.FsaWidget
import com.raltavo.escmobile.model.dashboard.InboxWidget
import com.raltavo.escmobile.model.dashboard.ItaPtoWidget
import com.raltavo.escmobile.model.dashboard.MessageWidget
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.model.dashboard.PaycheckWidget
import com.raltavo.escmobile.model.dashboard.RetirementWidget
import com.raltavo.escmobile.model.inbox.AnnouncementDetail
import com.raltavo.escmobile.model.inbox.InboxData
import com.raltavo.escmobile.model.inbox.InboxItem
import com.raltavo.escmobile.model.inbox.InboxReadResult
import com.raltavo.escmobile.model.inbox.InboxUnreadCount
import com.raltavo.escmobile.model.inbox.PerformanceNoteDetail
import com.raltavo.escmobile.model.paycheck.PaycheckDetail
import com.raltavo.escmobile.model.paycheck.PaycheckResponse
import com.raltavo.escmobile.model.payroll.PayrollApprovalRequest
import com.raltavo.escmobile.model.payroll.PayrollApprovalResponse
import com.raltavo.escmobile.model.payroll.PayrollDetail
import com.raltavo.escmobile.model.payroll.PayrollList
import com.raltavo.escmobile.model.payroll.PayrollRequest
import com.raltavo.escmobile.model.performance.PeerNoteList.Peer
import com.raltavo.escmobile.model.performance.PeerList
import com.raltavo.escmobile.model.performance.PeerNoteList.PeerNote
import com.raltavo.escmobile.model.performance.PeerNoteList
import com.raltavo.escmobile.model.performance.PeerNoteRequest
import com.raltavo.escmobile.model.performance.PeerNoteResult
import com.raltavo.escmobile.model.performance.PerformanceReviews
import com.raltavo.escmobile.model.profile.EmergencyEditRequest
import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.model.profile.Profile
import com.raltavo.escmobile.model.pto.PtoBalance
import com.raltavo.escmobile.model.punch.GimbalMetadata
import com.raltavo.escmobile.model.punch.HomeDefaultList
import com.raltavo.escmobile.model.punch.OrgDefaultList
import com.raltavo.escmobile.model.punch.OrgHierarchyList
import com.raltavo.escmobile.model.punch.OrgLevelList
import com.raltavo.escmobile.model.punch.PunchBatchRequest
import com.raltavo.escmobile.model.punch.PunchCategoryList
import com.raltavo.escmobile.model.punch.PunchConsent
import com.raltavo.escmobile.model.punch.PunchList
import com.raltavo.escmobile.model.punch.PunchRequest
import com.raltavo.escmobile.model.punch.ServerTime
import com.raltavo.escmobile.model.punch.SubmissionResult
import com.raltavo.escmobile.model.retirement.RetirementHistory
import com.raltavo.escmobile.model.retirement.RetirementList
import com.raltavo.escmobile.model.session.FeatureList
import com.raltavo.escmobile.model.session.UserPreferences
import com.raltavo.escmobile.model.setting.LegalLinks
import com.raltavo.escmobile.model.setting.PushRegistration
import com.raltavo.escmobile.model.setting.PushSubscription
import com.raltavo.escmobile.model.setting.PushSubscriptionRequest
import com.raltavo.escmobile.model.start.AppPreferences
import com.raltavo.escmobile.model.start.LoginRequest
import com.raltavo.escmobile.model.start.LoginResponse
import com.raltavo.escmobile.model.start.PasswordRequest
import com.raltavo.escmobile.model.start.PasswordResponse
import com.raltavo.escmobile.model.timemanagement.BatchRequest
import com.raltavo.escmobile.model.timemanagement.EmployeeBatch
import com.raltavo.escmobile.model.timemanagement.EmployeeList
import com.raltavo.escmobile.model.timemanagement.TimeApprovalStatus
import com.raltavo.escmobile.model.timeoff.TimeOffBalance
import com.raltavo.escmobile.model.timeoff.TimeOffBalanceMeta
import com.raltavo.escmobile.model.timeoff.TimeOffDateBalance
import com.raltavo.escmobile.model.timeoff.TimeOffRequest
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail
import com.raltavo.escmobile.model.timeoff.TimeOffRequestList
import com.raltavo.escmobile.model.timeoff.TimeOffRequestMeta
import com.raltavo.escmobile.model.timeoff.TimeOffResponse
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalRequestList
import com.raltavo.escmobile.model.timeoffapproval.TimeOffRequestResolution
import com.raltavo.escmobile.model.timeoffapproval.TimeOffResolutionResult
import com.raltavo.escmobile.model.timesheet.DollarList
import com.raltavo.escmobile.model.timesheet.HoursList
import com.raltavo.escmobile.model.timesheet.PayPeriodList
import com.raltavo.escmobile.model.timesheet.TimeApproveRequest
import com.raltavo.escmobile.model.timesheet.TotalHoursList
import com.raltavo.escmobile.net.exception.DemoModeException
import com.raltavo.escmobile.net.exception.ResourceException
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import timber.log.Timber

/**
 * Singleton scope, so every injected caller shares these API clients, the one Gson instance and
 * the data store. The class itself holds only read-only constructor fields. Demo mode is never
 * cached here: each method asks the data store again on every call.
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
        // Uses the raw wrapper because the body is Void and there is no envelope to unwrap, so the
        // caller gets Retrofit's Response and must read the HTTP status itself. There is no demo
        // branch, so this call always goes to the network.
        return apiCallWrapperRaw { accountApi.getSessionStatus() }
    }

    /**
     * Asynchronously gets the app preferences.
     */
    suspend fun getAppPreferences(): AppPreferences {
        // No demo branch: this call always goes to the network, even in demo mode. apiCallWrapper
        // returns the envelope's data, or throws ResourceException when the server sends a
        // message.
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
            // The body is built inside the block, so it is created within the wrapper. The token
            // travels as a separate argument to accountApi.loginUser, and no demo check is made.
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
            // Username, current password and new password go in one PasswordRequest. There is no
            // demo branch, and a server message becomes a ResourceException through
            // apiCallWrapper.
            val passwordRequest = PasswordRequest(username, currentPassword, newPassword)
            accountApi.resetPassword(passwordRequest)
        }
    }

    /**
     * Asynchronously logs the user out.
     */
    suspend fun logoutUser(): ErrorMessage {
        // Raw wrapper, because the API returns an ErrorMessage directly rather than an envelope.
        // Nothing is checked here, so the caller decides what the returned fields mean.
        return apiCallWrapperRaw { accountApi.logoutUser() }
    }

    /**
     * Asynchronously returns a demo list of feature grants.
     */
    suspend fun getDemoFeatures(): FeatureList {
        // Always answers from the bundled file, whatever isDemoActive reports, so choosing between
        // this method and getFeatures is up to the caller. The parsed envelope still goes through
        // apiCallWrapper, so a message in the file would raise ResourceException just as a server
        // reply would.
        return apiCallWrapper {
            val json = fromRaw(R.raw.demo_account_features_response)
            // Waits a fixed 500 ms to mimic network latency. This literal is separate from
            // demoDelay, so changing that constant does not affect this method.
            delay(500)
            // The nullable marks on the type arguments do not change the java.lang.reflect.Type
            // that Gson receives; the body is read as Response<FeatureList>.
            val returnType: Type = object : TypeToken<Response<FeatureList?>?>() {}.type
            val response: Response<FeatureList> = gson.fromJson(json, returnType)
            Timber.i("DEMO RESPONSE ($returnType) --> %s", json)
            response
        }
    }

    /**
     * Asynchronously returns a demo list of covid data values.
     */
    suspend fun getDemoCovidData(): CovidData {
        // Same flow as getDemoFeatures, for CovidData: always the bundled file, a 500 ms wait,
        // then apiCallWrapper unwraps the envelope.
        return apiCallWrapper {
            val json = fromRaw(R.raw.demo_account_covid_data_response)
            delay(500)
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
        // No demo branch; the network result is unwrapped by apiCallWrapper into UserPreferences.
        return apiCallWrapper { accountApi.getUserPreferences() }
    }

    /**
     * Asynchronously returns a list of feature grants.
     */
    suspend fun getFeatures(): FeatureList {
        // Reads timeStarToken from the data store on every call; first() suspends until the store
        // emits a value, which is then passed to the features endpoint. There is no demo branch
        // here.
        return apiCallWrapper { accountApi.getFeatures(dataStore.timeStarToken.first()) }
    }

    companion object {
        /**
         * Latency for the demo branches that use this name. Many other demo branches pass 500
         * directly, so changing this value alone does not change all demo timing.
         */
        private const val demoDelay = 500L // 0.5s
    }

    /**
     * No demo branch: this always calls accountApi and unwraps the envelope, unlike
     * getDemoCovidData.
     */
    suspend fun getCovidData(): CovidData {
        return apiCallWrapper {
            accountApi.getCovidData()
        }
    }

    suspend fun getCompanyList(feature: String): CompanyList {
        return apiCallWrapper {
            // Demo mode is read from the data store on each call, so switching it takes effect on
            // the next request. In demo mode the feature argument is ignored, and the same company
            // list comes back for any feature.
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_company_list_response)
                delay(demoDelay)
                val data = object : TypeToken<Response<CompanyList>>() {}.type
                val result = gson.fromJson<Response<CompanyList>>(rawData, data)
                Timber.i("DEMO RESPONSE ($data) --> %s", rawData)
                result
            } else {
                accountApi.getCompanyList(feature)
            }
        }
    }

    suspend fun getMessageWidget(): Response<MessageWidget> {
        // Raw wrapper, so the caller receives the whole envelope, message included, and decides
        // how to treat a server message. Nothing here throws on a non-null message.
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_dashboard_anouncement_response)
                delay(demoDelay)
                val data = object : TypeToken<Response<MessageWidget>>() {}.type
                val result = gson.fromJson<Response<MessageWidget>>(rawData, data)
                Timber.i("DEMO RESPONSE ($data) --> %s", rawData)
                result
            } else {
                accountApi.getMessageWidget()
            }
        }
    }

    suspend fun getInboxWidget(): Response<InboxWidget> {
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_dashboard_inbox_response)
                delay(demoDelay)
                // The demo file holds a bare list of InboxItem rather than an envelope.
                // demoManager.getInboxWidget builds the Response<InboxWidget> from that list, and
                // the raw wrapper returns it unchanged.
                val dataType = object : TypeToken<List<InboxItem>>() {}.type
                val inboxWigetData = gson.fromJson<List<InboxItem>>(rawData, dataType)
                Timber.i("DEMO RESPONSE ($dataType) --> %s", rawData)
                demoManager.getInboxWidget(inboxWigetData)
            } else {
                accountApi.getInboxWidget()
            }
        }
    }

    suspend fun getPaycheckWidget(): Response<PaycheckWidget> {
        // Raw envelope returned as is, the same shape as getMessageWidget.
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_dashboard_paycheck_response)
                delay(demoDelay)
                val data = object : TypeToken<Response<PaycheckWidget>>() {}.type
                val result = gson.fromJson<Response<PaycheckWidget>>(rawData, data)
                Timber.i("DEMO RESPONSE ($data) --> %s", rawData)
                result
            } else {
                accountApi.getPaycheckWidget()
            }
        }
    }

    suspend fun getItaPtoWidget(): Response<ItaPtoWidget> {
        // Raw wrapper: the envelope goes back to the caller unchecked.
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                val rawData = fromRaw(R.raw.demo_account_dashboard_ita_pto_response)
                delay(demoDelay)
                val data = object : TypeToken<Response<ItaPtoWidget>>() {}.type
                val result = gson.fromJson<Response<ItaPtoWidget>>(rawData, data)
                Timber.i("DEMO RESPONSE ($data) --> %s", rawData)
                result
            } else {
                val digitalTokenHash = dataStore.timeStarToken.first()
                // The network branch needs two stored values read at call time: the timeStarToken
                // and the session employee id. The id is converted with toInt() because the
                // endpoint takes an Int.
                val sessionData = dataStore.sessionEmployeeId.first()
                accountApi.getItaPtoWidget(digitalTokenHash, sessionData.toInt())
            }
        }
    }

    /**
     * A named subclass fixes the generic arguments in its superclass signature, which TypeToken
     * reads reflectively. Gson therefore gets Response<AimsPtoWidget> rather than a bare erased
     * Response.
     */
    private class ApiRouterGetAimsPtoWidgetDemoResponseType: TypeToken<Response<AimsPtoWidget>>()
    suspend fun getAimsPtoWidget(): Response<AimsPtoWidget> {
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                // let runs on the file text, and the block's last value, the parsed envelope,
                // becomes the demo result that the raw wrapper returns unchanged.
                fromRaw(R.raw.demo_account_dashboard_aims_pto_response).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetAimsPtoWidgetDemoResponseType().type
                    val object1: Response<AimsPtoWidget> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getAimsPtoWidget()
            }
        }
    }

    /**
     * Named subclass holding Response<RetirementWidget> for Gson; it plays the same role as the
     * AimsPtoWidget token above.
     */
    private class ApiRouterGetRetirementWidgetDemoResponseType: TypeToken<Response<RetirementWidget>>()
    suspend fun getRetirementWidget(): Response<RetirementWidget> {
        /**
         * Same shape as getAimsPtoWidget: the raw envelope goes back to the caller, read from the
         * demo file after 500 ms or otherwise from accountApi.
         */
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                fromRaw(R.raw.demo_account_dashboard_retirement_response).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetRetirementWidgetDemoResponseType().type
                    val object1: Response<RetirementWidget> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getRetirementWidget()
            }
        }
    }

    /**
     * Named subclass capturing Response<FsaWidget>, so its generic argument survives erasure.
     */
    private class ApiRouterGetFsaWidgetDemoResponseType: TypeToken<Response<FsaWidget>>()
    suspend fun getFsaWidget(): Response<FsaWidget> {
        /**
         * Raw envelope, following the same pattern as the other dashboard widgets.
         */
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                fromRaw(R.raw.demo_account_dashboard_fsa_response).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetFsaWidgetDemoResponseType().type
                    val object1: Response<FsaWidget> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getFsaWidget()
            }
        }
    }

    /**
     * Captures List<InboxItem>, because the inbox demo file is a bare list rather than an
     * envelope; getInboxWidget reads the same file.
     */
    private class ApiRouterGetInboxDataDemoResponseType: TypeToken<List<InboxItem>>()
    suspend fun getInboxData(): InboxData {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                fromRaw(R.raw.demo_account_dashboard_inbox_response).let {
                    // Simulate network latency
                    delay(500L)

                    val type = ApiRouterGetInboxDataDemoResponseType().type
                    val object1: List<InboxItem> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    // demoManager.getInboxData turns the list into Response<InboxData>, which
                    // apiCallWrapper then unwraps. The widget and the full inbox are both built
                    // from this one demo file.
                    demoManager.getInboxData(object1)
                }
            } else {
                accountApi.getInboxData()
            }
        }
    }

    private class ApiRouterGetPerformanceNoteDetailsDemoResponseType : TypeToken<Response<PerformanceNoteDetail>>()
    suspend fun getPerformanceNoteDetails(id: Int): PerformanceNoteDetail {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // Only id 23456 selects its own demo file. Every other id, including unknown ones,
                // gets the 34567 file, so a demo lookup never fails for a missing id.
                fromRaw(if (id == 23456) R.raw.demo_account_inbox_performance_note_details_23456_response else R.raw.demo_account_inbox_performance_note_details_34567_reponse).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetPerformanceNoteDetailsDemoResponseType().type
                    val object1: Response<PerformanceNoteDetail> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getPerformanceNoteDetails(id)
            }
        }
    }

    private class ApiRouterGetAnnouncementDetailsDemoResponseType : TypeToken<Response<AnnouncementDetail>>()
    suspend fun getAnnouncementDetails(id: Int): AnnouncementDetail {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // Only id 12345 selects its own file; any other id falls back to the 45678 file.
                fromRaw(if (id == 12345) R.raw.demo_account_inbox_announcement_details_12345_response else R.raw.demo_account_inbox_announcement_details_45678_response).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetAnnouncementDetailsDemoResponseType().type
                    val object1: Response<AnnouncementDetail> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getAnnouncementDetails(id)
            }
        }
    }

    suspend fun getOnboardingWidget(): ApiResponse<OnboardingWidget> =
        apiCallWrapperRaw { // Raw response, not unwrapped
            // A when on the Boolean from the data store covers both true and false, so no else
            // branch is needed. The demo branch yields the parsed envelope unchanged.
            when (dataStore.isDemoActive().first()) {
                true -> {
                    val json = fromRaw(R.raw.demo_account_dashboard_onboarding_response)
                    delay(500L)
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
            // Returns the body as a plain String for the caller to load. Failures are logged or
            // reported by the raw wrapper.
            accountApi.getOnboardingSamlHtml()
        }

    /** Raw download, not available in demo mode */
    suspend fun downloadFile(
        uri: Uri,
        headers: Map<String, String>
    ): retrofit2.Response<ResponseBody> = apiCallWrapperRaw {
        when (dataStore.isDemoActive().first()) {
            // Demo mode throws after the shared 500 ms wait. The explicit type argument makes the
            // throwing branch match the Response<ResponseBody> that the other branch returns.
            true -> throwDemoModeException<retrofit2.Response<ResponseBody>>()
            // The headers map is passed through unchanged. The caller receives an OkHttp
            // ResponseBody, which must be closed after reading.
            false -> downloadApi.downloadFile(uri, headers)
        }
    }

    suspend fun getProfile(companyId: Int): Profile =
        apiCallWrapper {
            // companyId is ignored in demo mode, so every company gets the same bundled profile.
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
        // Edits are never sent in demo mode: the block throws DemoModeException, which the wrapper
        // logs and rethrows to the caller.
        when (dataStore.isDemoActive().first()) {
            true ->
                throwDemoModeException<ApiResponse<UpdateResponse>>()
            false ->
                accountApi.updatePersonalInfo(request)
        }
    }

    suspend fun getInboxUnreadCount(): InboxUnreadCount = apiCallWrapper {
        // The demo count comes from a fixed file and does not depend on any setInboxItemRead calls
        // made through demoManager.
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
                true -> {
                    // In demo mode only the id is passed to demoManager and the type argument is
                    // ignored. The envelope it returns is unwrapped like a server reply.
                    demoManager.setInboxItemRead(id)
                }

                false -> {
                    accountApi.setInboxItemRead(type, id)
                }
            }
        }

    suspend fun updateEmergencyContact(request: EmergencyEditRequest): UpdateResponse {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // The type argument is inferred from the if-expression, so the generic
                // throwDemoModeException fits the Response<UpdateResponse> branch.
                throwDemoModeException()
            } else {
                accountApi.updateEmergencyContact(request)
            }
        }
    }

    suspend fun getPaycheckList(lastPaycheckDate: String?): PaycheckResponse {
        // Raw wrapper, because PaycheckResponse is not wrapped in the Response envelope; it is
        // returned exactly as the API sends it.
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                // Demo mode: parse the bundled response after a short simulated delay
                val demoJson = fromRaw(R.raw.demo_account_paychecks_response)
                delay(500L)
                // The token targets PaycheckResponse itself, matching the unwrapped network
                // result.
                val type = object : TypeToken<PaycheckResponse>() {}.type
                val demoResponse = gson.fromJson<PaycheckResponse>(demoJson, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", demoJson)
                demoResponse
            } else {
                // A null or blank date requests the first page; any other value asks for the page
                // after that paycheck date. The demo branch ignores the date, so every page
                // request in demo mode returns the same bundled page.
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
            // paycheckId is ignored in demo mode, so every paycheck shows the same bundled detail.
            if (dataStore.isDemoActive().first()) {
                // Demo mode: parse the bundled response after a short simulated delay
                val demoJson = fromRaw(R.raw.demo_account_paycheck_details_response)
                delay(500L)
                val type = object : TypeToken<Response<PaycheckDetail>>() {}.type
                val demoResponse = gson.fromJson<Response<PaycheckDetail>>(demoJson, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", demoJson)
                demoResponse
            } else {
                accountApi.getPaycheckDetail(paycheckId)
            }
        }
    }

    suspend fun registerPush(latestToken: String): UpdateResponse {
        return apiCallWrapper {
            // The token is wrapped in PushRegistration as the request body. There is no demo
            // branch, so registration is sent even in demo mode.
            accountApi.registerPush(PushRegistration(latestToken))
        }
    }

    suspend fun getPushSubscription(token: String): PushSubscription {
        return apiCallWrapper {
            // No demo branch; the token selects the subscription to read, and apiCallWrapper
            // unwraps the result.
            accountApi.getPushSubscription(token)
        }
    }

    suspend fun updatePushSubscription(subscriptionRequest: PushSubscriptionRequest): UpdateResponse {
        return apiCallWrapper {
            // No demo branch; the result is the envelope's UpdateResponse data.
            accountApi.updatePushSubscription(subscriptionRequest)
        }
    }

    suspend fun getLegalLinks(): LegalLinks {
        return apiCallWrapper {
            // No demo branch: legal links always come from the server.
            accountApi.getLegalLinks()
        }
    }

    // Punch

    suspend fun getServerTime(token: String): ServerTime {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // The demo file is a format template. String.format fills its placeholder with the
                // current Unix time in whole seconds, so the demo server time follows the device
                // clock.
                val json = fromRaw(R.raw.demo_punch_server_time_response)
                    .format(Instant.now().epochSecond)
                delay(500)
                val type: Type = object : TypeToken<Response<ServerTime>>() {}.type
                val response: Response<ServerTime> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getServerTime(token)
            }
        }
    }

    suspend fun getPunchCategories(token: String): PunchCategoryList {
        return apiCallWrapper {
            // Punch reads share one pattern. The caller passes the token, demo mode parses a
            // bundled envelope after 500 ms, and apiCallWrapper unwraps either result.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_categories_response)
                delay(500)
                val type: Type = object : TypeToken<Response<PunchCategoryList>>() {}.type
                val response: Response<PunchCategoryList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getPunchCategories(token)
            }
        }
    }

    suspend fun getGimbalMetadata(token: String): GimbalMetadata {
        return apiCallWrapper {
            // Same punch read pattern; the token is unused in demo mode.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_gimbal_response)
                delay(500)
                val type: Type = object : TypeToken<Response<GimbalMetadata>>() {}.type
                val response: Response<GimbalMetadata> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getGimbalMetadata(token)
            }
        }
    }

    suspend fun getOrgLevels(token: String): OrgLevelList {
        return apiCallWrapper {
            // Same punch read pattern, returning the org level list.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_org_levels_response)
                delay(500)
                val type: Type = object : TypeToken<Response<OrgLevelList>>() {}.type
                val response: Response<OrgLevelList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getOrgLevels(token)
            }
        }
    }

    suspend fun getOrgHierarchy(token: String): OrgHierarchyList {
        return apiCallWrapper {
            // Same punch read pattern, returning the org hierarchy.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_org_hierarchy_response)
                delay(500)
                val type: Type = object : TypeToken<Response<OrgHierarchyList>>() {}.type
                val response: Response<OrgHierarchyList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getOrgHierarchy(token)
            }
        }
    }

    suspend fun getOrgMainDefault(token: String): HomeDefaultList {
        return apiCallWrapper {
            // Same punch read pattern, returning the home default list.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_org_main_default_response)
                delay(500)
                val type: Type = object : TypeToken<Response<HomeDefaultList>>() {}.type
                val response: Response<HomeDefaultList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getOrgMainDefault(token)
            }
        }
    }

    suspend fun getOrgDefaults(token: String) = apiCallWrapper {
        // The return type is inferred as OrgDefaultList from apiCallWrapper's type parameter,
        // which both branches fix through Response<OrgDefaultList>.
        if (dataStore.isDemoActive().first()) {
            val response = fromRaw(R.raw.demo_punch_org_defaults_response)
            delay(500)
            val type = object : TypeToken<Response<OrgDefaultList>>() {}.type
            val demoResponse: Response<OrgDefaultList> = gson.fromJson(response, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", response)
            demoResponse
        } else {
            timePunchApi.getOrgDefaults(token)
        }
    }

    suspend fun getPunches(token: String) = apiCallWrapper {
        // Takes the token only and reads from timePunchApi. The two-argument overload below
        // instead reads the time-entry endpoint by pay period.
        if (dataStore.isDemoActive().first()) {
            // The demo punches template takes the current time and yesterday's time (twice)
            val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.ENGLISH)
            val now = LocalDateTime.now().format(formatter)
            val yesterday = LocalDateTime.now().minusDays(1L).format(formatter)
            // Arguments are positional: the template's first placeholder gets now and the next two
            // get yesterday, so the template must keep three placeholders in that order.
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
        // In demo mode this throws DemoModeException after the 500 ms wait, with T inferred as
        // String from the other branch.
        if (dataStore.isDemoActive().first()) throwDemoModeException() else timePunchApi.getConsentSamlHtml()
    }

    suspend fun submitPunch(token: String, request: PunchRequest): SubmissionResult = apiCallWrapper {
        // Submitting a punch is refused in demo mode; otherwise the result is unwrapped to
        // SubmissionResult.
        if (dataStore.isDemoActive().first()) throwDemoModeException()
        else timePunchApi.submitPunch(token, request)
    }

    /**
     * Called directly, not through either wrapper. There is no IO dispatcher switch, no demo check
     * and no logging or Crashlytics reporting, so failures reach the caller unchanged. The result
     * type is whatever timePunchApi.submitOfflinePunches returns.
     */
    suspend fun submitOfflinePunches(token: String, request: PunchBatchRequest) =
        timePunchApi.submitOfflinePunches(token, request)

    suspend fun getPayPeriods(employeeId: Int?) = apiCallWrapper {
        // employeeId may be null and is passed to the API unchanged; in demo mode it is ignored.
        if (dataStore.isDemoActive().first()) {
            val response = fromRaw(R.raw.demo_time_entry_pay_period_response)
            delay(500)
            val type = object : TypeToken<Response<PayPeriodList>>() {}.type
            val demoResponse: Response<PayPeriodList> = gson.fromJson(response, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", response)
            demoResponse
        } else {
            val api = timeEntryApi
            // The token is read from the data store here, unlike the punch methods above, which
            // take it as an argument.
            val token = dataStore.timeStarToken.first()
            api.getPayPeriods(token, employeeId)
        }
    }

    suspend fun getTotalHours(
        payPeriodId: String,
        employeeId: Int?
    ): TotalHoursList =
        apiCallWrapper {
            // Time-entry reads take a pay period id and an optional employee id. The demo branch
            // ignores both and returns the same totals every time.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_time_entry_total_hours_response)
                delay(500L)
                val type: Type = object : TypeToken<Response<TotalHoursList>>() {}.type
                val response: Response<TotalHoursList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timeEntryApi.getTotalHours(dataStore.timeStarToken.first(), payPeriodId, employeeId)
            }
        }

    suspend fun getHours(
        payPeriodId: String,
        employeeId: Int?
    ): HoursList =
        apiCallWrapper {
            // Same pattern as getTotalHours, for the hours list.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_time_entry_hours_response)
                delay(500L)
                val type: Type = object : TypeToken<Response<HoursList>>() {}.type
                val response: Response<HoursList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timeEntryApi.getHours(dataStore.timeStarToken.first(), payPeriodId, employeeId)
            }
        }

    suspend fun getPunches(
        payPeriodId: String,
        employeeId: Int?
    ): PunchList =
        apiCallWrapper {
            // An overload of getPunches(token) that takes two arguments. It queries timeEntryApi
            // by pay period with the stored token and reads a different demo file.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_time_entry_punches_response)
                delay(500L)
                val type: Type = object : TypeToken<Response<PunchList>>() {}.type
                val response: Response<PunchList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timeEntryApi.getPunches(dataStore.timeStarToken.first(), payPeriodId, employeeId)
            }
        }

    suspend fun getDollars(
        payPeriodId: String,
        employeeId: Int?
    ): DollarList =
        apiCallWrapper {
            // Same pattern as getTotalHours, for dollar amounts.
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_time_entry_dollars_response)
                delay(500L)
                val type: Type = object : TypeToken<Response<DollarList>>() {}.type
                val response: Response<DollarList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timeEntryApi.getDollars(dataStore.timeStarToken.first(), payPeriodId, employeeId)
            }
        }

    suspend fun approveTimesheet(request: TimeApproveRequest): TimeApprovalStatus =
        apiCallWrapper {
            // Approval is refused in demo mode; otherwise the request is sent with the stored
            // timeStarToken.
            if (dataStore.isDemoActive().first()) {
                throwDemoModeException()
            } else {
                timeEntryApi.approveTime(dataStore.timeStarToken.first(), request)
            }
        }

    // region Time Entry
    /**
     * Get employee list, query the TimeStar API or demo file based on app configuration.
     */
    suspend fun getEmployeeList(): EmployeeList = apiCallWrapper {
        // In the network branch the token comes from the data store, and the demo list is the same
        // for every call.
        when (dataStore.isDemoActive().first()) {
            true -> {
                val json = fromRaw(R.raw.demo_time_entry_employees_response)
                delay(500)
                val type = object : TypeToken<Response<EmployeeList>>() {}.type
                // also logs after parsing and passes the envelope through unchanged. If parsing
                // throws, nothing is logged here and the raw wrapper handles the exception.
                gson.fromJson<Response<EmployeeList>>(json, type).also {
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                }
            }
            else -> {
                val token = dataStore.timeStarToken.first()
                timeEntryApi.getEmployeeList(token)
            }
        }
    }

    /**
     * Get employee batch of time entry data, query the TimeStar API or demo file based on app configuration.
     */
    suspend fun getEmployeeBatch(batchRequest: BatchRequest): EmployeeBatch = apiCallWrapper {
        // The batch request is ignored in demo mode, so every request gets the same bundled batch.
        when (dataStore.isDemoActive().first()) {
            true -> {
                val json = fromRaw(R.raw.demo_time_entry_employee_batch_response)
                delay(500)
                val type = object : TypeToken<Response<EmployeeBatch>>() {}.type
                gson.fromJson<Response<EmployeeBatch>>(json, type).also {
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                }
            }
            else -> {
                val token = dataStore.timeStarToken.first()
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
            // Account activation never runs in demo mode: this step and the three below throw
            // DemoModeException, with the type inferred from the declared result.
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
        // Refused in demo mode; otherwise the caller's token and the request go to
        // accountActivationApi.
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
        // Refused in demo mode; otherwise the token and the verify request are sent.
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
        // Refused in demo mode; otherwise the questions are fetched with the caller's token.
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

    /**
     * Services: Contacts
     */

    suspend fun getContacts(companyId: Int): ContactList = apiCallWrapper {
        // companyId is ignored in demo mode, so the bundled contact list is returned for any
        // company.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_contacts_response)
            // Simulated network latency for demo data
            delay(500)
            val type: Type = object : TypeToken<Response<ContactList>>() {}.type
            val response: Response<ContactList> = gson.fromJson(json, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", json)
            response
        } else contactApi.getContacts(companyId)
    }

    suspend fun getEmployeeDetail(contactId: String): EmployeeDetail = apiCallWrapper {
        // Every contactId gets the same bundled detail in demo mode.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_contact_details_response)
            delay(500)
            val type: Type = object : TypeToken<Response<EmployeeDetail>>() {}.type
            val response: Response<EmployeeDetail> = gson.fromJson(json, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", json)
            response
        } else contactApi.getEmployeeDetail(contactId)
    }

    /**
     * Services: Performance
     */

    suspend fun getPerformanceReviews(): PerformanceReviews = apiCallWrapper {
        // Demo reviews come from one fixed file; otherwise performanceApi is called with no
        // arguments.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_performance_reviews_response)
            delay(500)
            val type: Type = object : TypeToken<Response<PerformanceReviews>>() {}.type
            val response: Response<PerformanceReviews> = gson.fromJson(json, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", json)
            response
        } else performanceApi.getPerformanceReviews()
    }

    suspend fun getPeerNotes(): PeerNoteList = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            // In demo mode two files are read, each after its own 500 ms wait, so this call takes
            // about one second.
            val notesJson = fromRaw(R.raw.demo_account_performance_notes_response)
            delay(500)
            val notesType: Type = object : TypeToken<List<PeerNote>>() {}.type
            // Both demo files are bare lists rather than envelopes, so the notes and the peers are
            // parsed separately.
            val peerNotes: List<PeerNote> = gson.fromJson(notesJson, notesType)
            Timber.i("DEMO RESPONSE ($notesType) --> %s", notesJson)

            val peersJson = fromRaw(R.raw.demo_account_performance_notes_peers_response)
            delay(500)
            val peersType: Type = object : TypeToken<List<Peer>>() {}.type
            val peerNameLookup: List<Peer> = gson.fromJson(peersJson, peersType)
            Timber.i("DEMO RESPONSE ($peersType) --> %s", peersJson)

            // demoManager receives both lists and returns the Response<PeerNoteList> that
            // apiCallWrapper unwraps.
            demoManager.getPeerNotes(
                demoPeerNoteList = peerNotes,
                demoPeerNotePeerList = peerNameLookup
            )
        }
        else performanceApi.getPeerNotes()
    }

    suspend fun getPeers(): PeerList = apiCallWrapper {
        // Demo peers come from a fixed file, separate from the peer list that getPeerNotes reads.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_performance_peers_response)
            delay(500)
            val type: Type = object : TypeToken<Response<PeerList>>() {}.type
            val response: Response<PeerList> = gson.fromJson(json, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", json)
            response
        } else performanceApi.getPeers()
    }

    suspend fun submitPeerNote(request: PeerNoteRequest): PeerNoteResult = apiCallWrapper {
        // Submitting is not allowed in demo mode
        if (dataStore.isDemoActive().first()) throwDemoModeException<Response<PeerNoteResult>>()
        else performanceApi.submitPeerNote(request)
    }

    //region ----------------------------- RetirementApi --------------------------------------
    suspend fun getRetirement(): RetirementList = apiCallWrapper {
        // A braceless if-expression: the let block supplies the demo value and the else after it
        // supplies the network value. Both are Response<RetirementList> for apiCallWrapper to
        // unwrap.
        if (dataStore.isDemoActive().first()) fromRaw(R.raw.demo_account_retirement_response)
            .let { json ->
                delay(500L)
                val type = object : TypeToken<Response<RetirementList>>() {}.type
                gson.fromJson<Response<RetirementList>>(json, type).also {
                    Timber.i("DEMO RESPONSE ($type) --> %s", json)
                }
            } else retirementApi.getRetirementData()
    }

    suspend fun getRetirementHistory(planId: Int): RetirementHistory = apiCallWrapper {
        // planId is ignored in demo mode, so every plan shows the same bundled history.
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
        // Raw wrapper, because PtoBalance comes back without the Response envelope, and the demo
        // token likewise targets PtoBalance directly. companyId is ignored in demo mode.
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
        // The token comes from the caller; the demo branch ignores it.
        if (dataStore.isDemoActive().first()) fromRaw(R.raw.demo_time_off_balances_response).let { json ->
            delay(500L)
            val type = object : TypeToken<Response<TimeOffBalance>>() {}.type
            gson.fromJson<Response<TimeOffBalance>>(json, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
            }
        } else timeOffApi.getTimeOffBalance(token)
    }

    suspend fun getTimeOffRequests(token: String): TimeOffRequestList = apiCallWrapper {
        // Same pattern as getTimeOffBalance, for the request list.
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
        // In demo mode demoManager handles the id and returns an envelope; in either branch
        // apiCallWrapper unwraps the UpdateResponse.
        if (dataStore.isDemoActive().first()) demoManager.setPeerNoteRead(peerNoteId)
        else performanceApi.setPeerNoteRead(peerNoteId)
    }
    //endregion

    suspend fun getTimeOffRequestDetail(token: String, requestId: String): TimeOffRequestDetail = apiCallWrapper {
        // requestId is ignored in demo mode, so any request shows the same bundled detail.
        if (dataStore.isDemoActive().first()) {
            fromRaw(R.raw.demo_time_off_request_details_response).let {
                delay(500)
                // The fully qualified name is the same Response type imported at the top.
                val type: Type = object : TypeToken<com.raltavo.escmobile.model.api.Response<TimeOffRequestDetail>>() {}.type
                val response: com.raltavo.escmobile.model.api.Response<TimeOffRequestDetail> = gson.fromJson(it, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", it)
                response
            }
        }
        else timeOffApi.getTimeOffRequestDetail(token, requestId)
    }

    suspend fun getTimeOffBalanceMetadata(token: String): TimeOffBalanceMeta = apiCallWrapper {
        // The demo metadata comes from a fixed file, and the token is unused there.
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

    suspend fun getTimeOffDateBalances(token: String, dates: Array<String>): TimeOffDateBalance = apiCallWrapper {
        // The dates array is passed to the API unchanged. The demo branch ignores it and returns
        // fixed balances.
        if (dataStore.isDemoActive().first()) {
            fromRaw(R.raw.demo_time_off_dates_balances_response).let {
                delay(500)
                val type: Type = object : TypeToken<com.raltavo.escmobile.model.api.Response<TimeOffDateBalance>>() {}.type
                val response: com.raltavo.escmobile.model.api.Response<TimeOffDateBalance> = gson.fromJson(it, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", it)
                response
            }
        }
        else timeOffApi.getDateBalances(token, dates)
    }

    suspend fun getTimeOffRequestMetadata(token: String): TimeOffRequestMeta = apiCallWrapper {
        // The demo metadata for new requests comes from a fixed file; the token is unused in that
        // branch.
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
        // Submitting time off is refused in demo mode.
        if (dataStore.isDemoActive().first()) throwDemoModeException()
        else timeOffApi.submitTimeOffRequest(token, request)
    }

    // Approval
    suspend fun getTimeOffRequestsReview(token: String): TimeOffApprovalRequestList = apiCallWrapper {
        // The demo list of requests to review comes from a fixed file; otherwise the token is
        // passed by name.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_time_off_approval_requests_response)

            delay(500L)

            val type = object : TypeToken<Response<TimeOffApprovalRequestList>>() {}.type
            gson.fromJson<Response<TimeOffApprovalRequestList>>(json, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
            }
        } else timeOffApi.getTimeOffRequestsReview(token = token)
    }

    suspend fun respondTimeOffRequest(
        token: String,
        requestId: String,
        timeOffRequestResolution: TimeOffRequestResolution
    ): TimeOffResolutionResult = apiCallWrapper {
        // Resolving a request is refused in demo mode; otherwise all three values go to timeOffApi
        // by name.
        if (dataStore.isDemoActive().first()) {
            throwDemoModeException()
        } else {
            timeOffApi.respondTimeOffRequest(
                token = token,
                requestId = requestId,
                timeOffRequestResolution = timeOffRequestResolution
            )
        }
    }

    suspend fun getHealthInsuranceData(companyId: Int): HealthInsurance = apiCallWrapper {
        // companyId is ignored in demo mode.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_benefits_response)

            delay(500L)

            val type = object : TypeToken<Response<HealthInsurance>>() {}.type
            gson.fromJson<Response<HealthInsurance>>(json, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
            }
        } else benefitApi.getHealthInsuranceData(companyId)
    }

    suspend fun getUhcIdCardWebContent(): String = apiCallWrapperRaw {
        // Raw String body with no demo branch; failures are logged or reported by the raw wrapper.
        benefitApi.getUhcIdCardWebContent()
    }


    suspend fun getFsaDetail(): FsaDetail = apiCallWrapperRaw {
        // Raw wrapper, because FsaDetail is not enveloped; the demo token targets FsaDetail
        // itself.
        if (dataStore.isDemoActive().first()) {
            val fsaResponse = fromRaw(R.raw.demo_account_fsa_response)

            delay(500L)

            val type = object : TypeToken<FsaDetail>() {}.type
            gson.fromJson<FsaDetail>(fsaResponse, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", fsaResponse)
            }
        } else benefitApi.getFsaDetail()
    }

    suspend fun getPayrolls(): PayrollList = apiCallWrapperRaw {
        // PayrollList is also returned without an envelope, so the raw wrapper passes it straight
        // through.
        if (dataStore.isDemoActive().first()) {
            val fsaResponse = fromRaw(R.raw.demo_account_payrolls_response)

            delay(500L)

            val type = object : TypeToken<PayrollList>() {}.type
            gson.fromJson<PayrollList>(fsaResponse, type).also {
                Timber.i("DEMO RESPONSE ($type) --> %s", fsaResponse)
            }
        } else payrollApi.getPayrolls()
    }

    // Payroll

    suspend fun getPayrollDetail(payrollId: String): PayrollDetail =
        apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                // Uses the reified getDemoResponse helper, which reads the file, waits 500 ms and
                // parses it as PayrollDetail. payrollId is ignored in demo mode.
                getDemoResponse<PayrollDetail>(R.raw.demo_account_payroll_details_response)
            } else {
                // The id is wrapped in PayrollRequest as the request body.
                payrollApi.getPayrollDetail(
                    PayrollRequest(payrollId)
                )
            }
        }

    suspend fun approvePayroll(payrollId: String, payrollDate: String): PayrollApprovalResponse =
        apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                throwDemoModeException()
            } else {
                // Approval and rejection share PayrollApprovalRequest; approving sends null for
                // the comment.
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
        payrollId: String,
        payrollDate: String,
        comment: String?
    ): PayrollApprovalResponse =
        apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                throwDemoModeException()
            } else {
                // Rejection sends the caller's comment, which may be null.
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
            // Unwraps the Response envelope. The block runs through apiCallWrapperRaw; a non-null
            // message becomes a ResourceException carrying its text and code, and otherwise data
            // is returned. For example, an envelope whose message has code 42 throws
            // ResourceException(message, 42), and its data is never read.
            try {
                val response = apiCallWrapperRaw(source)

                val err = response.message

                if (err != null) {
                    // The message is checked before data, so an envelope carrying both is treated
                    // as an error. This exception is thrown after apiCallWrapperRaw has returned,
                    // so it is only logged as a warning below and is not reported to Crashlytics.
                    throw ResourceException(err.message, err.code)
                }

                // data is asserted non-null. An envelope with neither message nor data ends here
                // in a NullPointerException, which the catch rethrows unchanged.
                response.data!!

            } catch (e: Throwable) {
                // Only ResourceException is logged here. Failures from the block itself were
                // already logged or reported inside apiCallWrapperRaw, and every throwable is
                // rethrown either way.
                if (e is ResourceException) {
                    Timber.w(e.localizedMessage)
                }

                throw e
            }
        }

    /**
     * Runs the block on the IO dispatcher, so resource reads and JSON parsing stay off the
     * caller's thread.
     *
     * Runs source and returns its result; any failure is logged or reported, then rethrown
     * unchanged, so callers must still handle every exception themselves.
     */
    private suspend fun <T> apiCallWrapperRaw(source: suspend () -> T): T =
        withContext(Dispatchers.IO) {
            // runCatching captures any Throwable from the block. onFailure only logs, and
            // getOrThrow rethrows that same throwable, so on success the block's value is returned
            // untouched.
            runCatching { source.invoke() }
                .onFailure { throwable ->
                    // Expected network failures are only logged; anything else is reported to Crashlytics
                    when (throwable) {
                        is HttpException, is UnknownHostException -> Timber.w(throwable.localizedMessage)
                        else -> {
                            Timber.e(throwable)
                            // Each failure that is neither HTTP nor unknown-host, such as a Gson
                            // parse error in a demo file, is recorded as a non-fatal Crashlytics
                            // event before the rethrow.
                            Firebase.crashlytics.recordException(throwable)
                        }
                    }
                }
                .getOrThrow()
        }

    /**
     * Inline with a reified T, so the anonymous TypeToken captures the caller's concrete type,
     * such as PayrollDetail; a non-reified generic would leave Gson an unresolved T. It reads the
     * raw file, waits 500 ms, then parses and logs.
     */
    private suspend inline fun <reified T> getDemoResponse(demoJsonRes: Int): T {
        val demoRes = fromRaw(demoJsonRes)

        delay(500)

        val responseType = object : TypeToken<T>() {}.type
        val response: T = gson.fromJson(demoRes, responseType)

        Timber.i("DEMO RESPONSE (${responseType}) --> %s", demoRes)

        return response
    }

    /**
     * Same as the resource overload, but it takes JSON text already in memory, so only the delay,
     * the parse and the log remain.
     */
    private suspend inline fun <reified T> getDemoResponse(demoJson: String): T {
        delay(500)

        val responseType = object : TypeToken<T>() {}.type
        val response: T = gson.fromJson(demoJson, responseType)

        Timber.i("DEMO RESPONSE (${responseType}) --> %s", demoJson)

        return response
    }

    private fun fromRaw(@RawRes rawRes: Int): String {
        // Reads the whole raw resource into one String. bufferedReader defaults to UTF-8, and use
        // closes the stream even when reading fails. An unknown resource id throws
        // Resources.NotFoundException.
        return context.resources.openRawResource(rawRes)
            .bufferedReader()
            .use { it.readText() }
    }

    private suspend fun <T> throwDemoModeException(): T {
        // Waits the same 500 ms as demo reads, then throws with the localized demo-mode text.
        // Because it never returns, its free type parameter T lets it sit in any branch of an
        // expression.
        delay(500)
        throw DemoModeException(context.getString(R.string.demo_mode_error_text))
    }
}
