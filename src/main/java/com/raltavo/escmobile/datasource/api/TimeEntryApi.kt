/*
 * Describes the time entry HTTP endpoints for Retrofit, which builds the implementation. Each
 * method is a suspend function that returns the payload wrapped in the app's Response model. The
 * reads for total hours, hours, punches and dollars share the same parameters: a payPeriodId and
 * an optional employeeId. approveTime and getEmployeeBatch instead send a request object as the
 * body.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.PunchList
import com.raltavo.escmobile.model.timemanagement.BatchRequest
import com.raltavo.escmobile.model.timemanagement.EmployeeBatch
import com.raltavo.escmobile.model.timemanagement.EmployeeList
import com.raltavo.escmobile.model.timemanagement.TimeApprovalStatus
import com.raltavo.escmobile.model.timesheet.DollarList
import com.raltavo.escmobile.model.timesheet.HoursList
import com.raltavo.escmobile.model.timesheet.PayPeriodList
import com.raltavo.escmobile.model.timesheet.TimeApproveRequest
import com.raltavo.escmobile.model.timesheet.TotalHoursList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Timesheet and supervisor time management. Every call needs the TimeStarAuthorization token; a
 * null employeeId means the signed-in employee.
 */
interface TimeEntryApi {

    @GET("api/v2/time_entry/pay_periods")
    suspend fun getPayPeriods(
        @Header("TimeStarAuthorization") token: String,
        @Query("employeeId") employeeId: Int?
    ): Response<PayPeriodList>

    @GET("api/v2/time_entry/total_hours")
    suspend fun getTotalHours(
        @Header("TimeStarAuthorization") token: String,
        @Query("payPeriodId") payPeriodId: String,
        @Query("employeeId") employeeId: Int?
    ): Response<TotalHoursList>

    @GET("api/v2/time_entry/hours")
    suspend fun getHours(
        @Header("TimeStarAuthorization") token: String,
        @Query("payPeriodId") payPeriodId: String,
        @Query("employeeId") employeeId: Int?
    ): Response<HoursList>

    @GET("api/v2/time_entry/punches")
    suspend fun getPunches(
        @Header("TimeStarAuthorization") token: String,
        @Query("payPeriodId") payPeriodId: String,
        @Query("employeeId") employeeId: Int?
    ): Response<PunchList>

    @GET("api/v2/time_entry/dollars")
    suspend fun getDollars(
        @Header("TimeStarAuthorization") token: String,
        @Query("payPeriodId") payPeriodId: String,
        @Query("employeeId") employeeId: Int?
    ): Response<DollarList>

    /**
     * POSTs the TimeApproveRequest as the body, serialised by the configured converter. The reply
     * reports the approval status.
     */
    @POST("api/v2/time_entry/approval")
    suspend fun approveTime(
        @Header("TimeStarAuthorization") token: String,
        @Body request: TimeApproveRequest
    ): Response<TimeApprovalStatus>

    /**
     * Takes no employeeId, so the result depends on the token alone.
     */
    @GET("api/v2/time_entry/employees")
    suspend fun getEmployeeList(
        @Header("TimeStarAuthorization") token: String
    ): Response<EmployeeList>

    /**
     * Fetches through POST, carrying the BatchRequest in the body rather than as query parameters.
     */
    @POST("api/v2/time_entry/employees/batch")
    suspend fun getEmployeeBatch(
        @Header("TimeStarAuthorization") token: String,
        @Body request: BatchRequest
    ): Response<EmployeeBatch>
}
