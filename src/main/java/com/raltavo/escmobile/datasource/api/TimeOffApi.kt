/*
 * Declares the Retrofit endpoints for time-off balances, time-off requests and manager approval of
 * requests. Every call is a suspend function that sends the caller's token in the
 * TimeStarAuthorization header and returns the decoded body wrapped in the shared Response type.
 * Most calls only read data. Two calls write: one submits a new request, and the other records a
 * reviewer's resolution of an existing request.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.api.Response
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TimeOffApi {

    @GET("api/v2/timeoff/summary")
    suspend fun getTimeOffBalance(
        @Header("TimeStarAuthorization") token: String
    ): Response<TimeOffBalance>

    @GET("api/v2/timeoff/balances/meta")
    suspend fun getBalanceMetadata(
        @Header("TimeStarAuthorization") token: String
    ): Response<TimeOffBalanceMeta>

    /**
     * Retrofit repeats the dates[] parameter once for each array element, so two dates become
     * dates[]=a&dates[]=b. An empty array sends no dates parameter at all.
     */
    @GET("api/v2/timeoff/balances")
    suspend fun getDateBalances(
        @Header("TimeStarAuthorization") token: String,
        @Query("dates[]") dates: Array<String>
    ): Response<TimeOffDateBalance>

    @GET("api/v2/timeoff/requests")
    suspend fun getTimeOffRequests(
        @Header("TimeStarAuthorization") token: String,
    ): Response<TimeOffRequestList>

    /**
     * Retrofit URL-encodes requestId into the path segment before sending the request.
     */
    @GET("api/v2/timeoff/requests/{requestId}")
    suspend fun getTimeOffRequestDetail(
        @Header("TimeStarAuthorization") token: String,
        @Path("requestId") requestId: String
    ): Response<TimeOffRequestDetail>

    @GET("api/v2/timeoff/requests/meta")
    suspend fun getTimeOffRequestMetadata(
        @Header("TimeStarAuthorization") token: String,
    ): Response<TimeOffRequestMeta>

    /**
     * This call uses the same path as getTimeOffRequests and differs only by the POST method. The
     * TimeOffRequest body is serialized by whatever converter the Retrofit instance has.
     */
    @POST("api/v2/timeoff/requests")
    suspend fun submitTimeOffRequest(
        @Header("TimeStarAuthorization") token: String,
        @Body request: TimeOffRequest
    ): Response<TimeOffResponse>

    /**
     * The showHidden=true query is fixed in the relative URL, so every call sends it and callers
     * cannot turn it off.
     */
    @GET("api/v2/timeoff/requests/review?showHidden=true")
    suspend fun getTimeOffRequestsReview(
        @Header("TimeStarAuthorization") token: String,
    ): Response<TimeOffApprovalRequestList>

    /**
     * The resolution is posted to a path built from the specific request's id, and the server's
     * outcome is decoded into TimeOffResolutionResult.
     */
    @POST("api/v2/timeoff/requests/{requestId}/respond")
    suspend fun respondTimeOffRequest(
        @Header("TimeStarAuthorization") token: String,
        @Path("requestId") requestId: String,
        @Body timeOffRequestResolution: TimeOffRequestResolution,
    ): Response<TimeOffResolutionResult>
}
