/*
 * Declares the payroll calls on api/data paths, which return their body types directly rather than
 * a Response wrapper. Listing is a GET, while detail, approval and rejection all POST a request
 * body.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.payroll.PayrollApprovalRequest
import com.raltavo.escmobile.model.payroll.PayrollApprovalResponse
import com.raltavo.escmobile.model.payroll.PayrollDetail
import com.raltavo.escmobile.model.payroll.PayrollList
import com.raltavo.escmobile.model.payroll.PayrollRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PayrollApi {
    @GET("api/data/GetPayrollList")
    suspend fun getPayrolls(): PayrollList

    @POST("api/data/GetDetailedPayroll")
    suspend fun getPayrollDetail(
        @Body payrollRequest: PayrollRequest
    ): PayrollDetail

    /**
     * Approve and reject share one request type and one response type. Only the path decides which
     * action the server takes.
     */
    @POST("api/data/ApprovePayroll")
    suspend fun approvePayroll(
        @Body payrollApprovalRequest: PayrollApprovalRequest
    ): PayrollApprovalResponse

    @POST("api/data/RejectPayroll")
    suspend fun rejectPayroll(
        @Body payrollApprovalRequest: PayrollApprovalRequest
    ): PayrollApprovalResponse
}
