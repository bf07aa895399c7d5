/*
 * Declares the Retrofit endpoints for login and session, preferences, inbox, paychecks, profile,
 * push messages and home widgets. Paths are relative, so Retrofit resolves each one against the
 * base URL of the Retrofit instance that builds this interface. Most api/v2 calls return the app's
 * Response wrapper. The api/data paycheck calls, the onboarding HTML call and logout return their
 * body types directly. For Retrofit suspend functions that return a body type, a non-2xx status is
 * thrown as an HttpException instead of being returned.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.api.ErrorMessage
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.company.CompanyList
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
import com.raltavo.escmobile.model.inbox.InboxReadResult
import com.raltavo.escmobile.model.inbox.InboxUnreadCount
import com.raltavo.escmobile.model.inbox.PerformanceNoteDetail
import com.raltavo.escmobile.model.paycheck.PaycheckDetail
import com.raltavo.escmobile.model.paycheck.PaycheckResponse
import com.raltavo.escmobile.model.profile.EmergencyEditRequest
import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.model.profile.Profile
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountApi {
    /**
     * When timestarBearer is null, Retrofit leaves the TimeStarAuthorization header out entirely.
     * The same call therefore serves logins with or without that token.
     */
    @POST("api/v2/authentication/login")
    suspend fun loginUser(
        @Header("TimeStarAuthorization") timestarBearer: String?,
        @Body loginRequest: LoginRequest
    ): Response<LoginResponse>

    /**
     * Returns ErrorMessage directly rather than a Response wrapper, so the logout body is decoded
     * straight into that type.
     */
    @POST("api/v2/authentication/logout")
    suspend fun logoutUser(): ErrorMessage

    @POST("api/v2/authentication/change")
    suspend fun resetPassword(
        @Body passwordRequest: PasswordRequest
    ): Response<PasswordResponse>

    /**
     * Retrofit requires HEAD methods to declare Void as the body type. retrofit2.Response is
     * written fully qualified because the imported Response is the app's wrapper. Returning it
     * hands callers the status code without throwing on non-2xx, and the status is all a HEAD
     * reply carries.
     */
    @HEAD("api/v2/authentication/status")
    suspend fun getSessionStatus(): retrofit2.Response<Void>

    @GET("api/v2/preferences/app")
    suspend fun getAppPreferences(): Response<AppPreferences>

    @GET("api/v2/covid/status")
    suspend fun getCovidData(): Response<CovidData>

    /**
     * As with login, a null timestarBearer drops the TimeStarAuthorization header rather than
     * sending an empty one.
     */
    @GET("api/v2/home/menu")
    suspend fun getFeatures(
        @Header("TimeStarAuthorization") timestarBearer: String?
    ): Response<FeatureList>

    @GET("api/v2/legal")
    suspend fun getLegalLinks(): Response<LegalLinks>

    /**
     * Retrofit sends feature as a URL-encoded query parameter; nothing here restricts which values
     * are allowed.
     */
    @GET("api/v2/account/companies")
    suspend fun getCompanyList(
        @Query("feature") feature: String
    ): Response<CompanyList>

    @GET("api/v2/preferences/user")
    suspend fun getUserPreferences(): Response<UserPreferences>

    @GET("api/v2/inbox")
    suspend fun getInboxData(): Response<InboxData>

    @GET("api/v2/inbox/announcement/{id}")
    suspend fun getAnnouncementDetails(
        @Path("id") id: Int
    ): Response<AnnouncementDetail>

    @GET("api/v2/inbox/performancenote/{id}")
    suspend fun getPerformanceNoteDetails(
        @Path("id") id: Int
    ): Response<PerformanceNoteDetail>

    @GET("api/v2/inbox/unread")
    suspend fun getInboxUnreadCount(): Response<InboxUnreadCount>

    /**
     * The fixed Accept and User-Agent headers apply to this call only. The reply is returned as a
     * raw String instead of being decoded into a model type.
     */
    @GET("EmployeeOnboarding.aspx")
    @Headers("Accept:text/plain", "User-Agent:ESCMobile")
    suspend fun getOnboardingSamlHtml(): String

    // region paychecks
    @GET("api/data/GetPayChecks")
    suspend fun getFirstPaycheckListPage(): PaycheckResponse

    /**
     * Paging goes by date rather than by page number. getFirstPaycheckListPage takes no argument.
     * Each further page is requested with the begin date of the last paycheck already rendered, as
     * a string in the format the server expects.
     */
    @GET("api/data/GetMorePayChecks")
    suspend fun getNextPaycheckListPage(
        @Query("lastRenderedPayBeginDate") lastPaycheckDate: String
    ): PaycheckResponse

    /**
     * Unlike the two list calls, this uses the v2 Response wrapper. The paycheck is addressed by
     * its id as a String path segment.
     */
    @GET("api/v2/paychecks/{eventId}")
    suspend fun getPaycheckDetail(
        @Path("eventId") paycheckId: String
    ): Response<PaycheckDetail>
    // endregion

    // region profile
    @GET("api/v2/account/profile")
    suspend fun getProfile(
        @Query("companyId") companyId: Int
    ): Response<Profile>

    /**
     * Profile edits are split by section. Personal information and emergency contact each POST
     * their own request type, and both reply with the shared UpdateResponse.
     */
    @POST("api/v2/account/personal_information")
    suspend fun updatePersonalInfo(
        @Body request: PersonalEditRequest
    ): Response<UpdateResponse>

    @POST("api/v2/account/emergency_contact")
    suspend fun updateEmergencyContact(
        @Body request: EmergencyEditRequest
    ): Response<UpdateResponse>
    // endregion

    // region push
    @GET("api/v2/messages/subscriptions")
    suspend fun getPushSubscription(
        @Query("deviceId") deviceId: String
    ): Response<PushSubscription>

    /**
     * Shares its path with getPushSubscription and differs only in HTTP method. GET reads the
     * subscription for a device id given as a query, while POST sends the request body.
     */
    @POST("api/v2/messages/subscriptions")
    suspend fun updatePushSubscription(
        @Body subscriptionRequest: PushSubscriptionRequest
    ): Response<UpdateResponse>

    @POST("api/v2/messages/register")
    suspend fun registerPush(
        @Body pushRegistration: PushRegistration
    ): Response<UpdateResponse>
    // endregion

    // region widgets
    @GET("api/v2/home/inbox")
    suspend fun getInboxWidget(): Response<InboxWidget>

    @GET("api/v2/home/message")
    suspend fun getMessageWidget(): Response<MessageWidget>

    @GET("api/v2/home/paycheck")
    suspend fun getPaycheckWidget(): Response<PaycheckWidget>

    /**
     * This is the only widget call that takes arguments. A null bearer is dropped from the
     * headers, while the employee id is always sent under the query name TimestarEmployeeId
     * exactly as written.
     */
    @GET("api/v2/home/pto")
    suspend fun getItaPtoWidget(
        @Header("TimeStarAuthorization") timestarBearer: String?,
        @Query("TimestarEmployeeId") employeeId: Int
    ): Response<ItaPtoWidget>

    @GET("api/v2/home/aims_pto")
    suspend fun getAimsPtoWidget(): Response<AimsPtoWidget>

    @GET("api/v2/home/fsa")
    suspend fun getFsaWidget(): Response<FsaWidget>

    @GET("api/v2/home/onboarding")
    suspend fun getOnboardingWidget(): Response<OnboardingWidget>

    @GET("api/v2/home/retirement")
    suspend fun getRetirementWidget(): Response<RetirementWidget>

    /**
     * Both type and id are substituted into the path, with Retrofit URL-encoding them. type must
     * therefore be a segment the server routes on. The reply is InboxReadResult, not
     * UpdateResponse.
     */
    @POST("api/v2/inbox/{type}/{id}/visited")
    suspend fun setInboxItemRead(
        @Path("type") type: String,
        @Path("id") id: Int
    ): Response<InboxReadResult>
}
