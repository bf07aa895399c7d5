/*
 * Declares the Retrofit endpoints for clock punches. It covers reading punches, server time and
 * punch categories, location consent, Gimbal metadata, and organization level defaults, hierarchy
 * and levels. It also submits either one punch or a batch collected offline. Every call except the
 * last sends the TimeStarAuthorization token and returns the shared Response wrapper. The last
 * call sends no token, targets a path outside api/v2 that is resolved against the Retrofit base
 * URL, and returns the raw body as a String.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.api.Response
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface TimePunchApi {

    @GET("api/v2/punches")
    suspend fun getPunches(
        @Header("TimeStarAuthorization") token: String
    ): Response<PunchList>

    @GET("api/v2/punches/time")
    suspend fun getServerTime(
        @Header("TimeStarAuthorization") token: String
    ): Response<ServerTime>

    @GET("api/v2/punches/consent")
    suspend fun getPunchConsent(
        @Header("TimeStarAuthorization") token: String
    ): Response<PunchConsent>

    /**
     * The static App-Package header is sent in addition to the per-call token header. Both headers
     * go on every request to this endpoint.
     */
    @GET("api/v2/punches/gimbal/meta")
    @Headers("App-Package:com.raltavo.escmobile")
    suspend fun getGimbalMetadata(
        @Header("TimeStarAuthorization") token: String
    ): Response<GimbalMetadata>

    @GET("api/v2/punches/meta")
    suspend fun getPunchCategories(
        @Header("TimeStarAuthorization") token: String
    ): Response<PunchCategoryList>

    @GET("api/v2/punches/organization_levels/defaults")
    suspend fun getOrgDefaults(
        @Header("TimeStarAuthorization") token: String
    ): Response<OrgDefaultList>

    @GET("api/v2/punches/organization_levels/hierarchy")
    suspend fun getOrgHierarchy(
        @Header("TimeStarAuthorization") token: String
    ): Response<OrgHierarchyList>

    @GET("api/v2/punches/organization_levels")
    suspend fun getOrgLevels(
        @Header("TimeStarAuthorization") token: String
    ): Response<OrgLevelList>

    /**
     * Although the path ends in search, this call sends no query parameters. It returns whatever
     * the server gives as the home default list.
     */
    @GET("api/v2/punches/organization_levels/hierarchy/search")
    suspend fun getOrgMainDefault(
        @Header("TimeStarAuthorization") token: String
    ): Response<HomeDefaultList>

    /**
     * A single punch and an offline batch, the next call, both decode their reply into the same
     * SubmissionResult type.
     */
    @POST("api/v2/punches")
    suspend fun submitPunch(
        @Header("TimeStarAuthorization") token: String,
        @Body request: PunchRequest
    ): Response<SubmissionResult>

    /**
     * The batch goes to a separate offline path, so the server can tell punches queued while
     * disconnected apart from live ones.
     */
    @POST("api/v2/punches/offline")
    suspend fun submitOfflinePunches(
        @Header("TimeStarAuthorization") token: String,
        @Body request: PunchBatchRequest
    ): Response<SubmissionResult>

    /**
     * This call returns String rather than Response, so the Retrofit instance behind it needs a
     * converter that can read a plain-text body. A failed call surfaces as a thrown exception
     * instead of a wrapped error.
     */
    @GET("LocationOptIn.aspx")
    @Headers("Accept:text/plain", "User-Agent:ESCMobile")
    suspend fun getConsentSamlHtml(): String
}
