/*
 * Loads payrolls and their details, and approves or declines a payroll through the API router. A
 * failed approval or decline is turned into a thrown ResourceException.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.payroll.PayrollDetail
import com.raltavo.escmobile.model.payroll.PayrollList
import com.raltavo.escmobile.net.exception.ResourceException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PayrollRepository @Inject constructor(
    private val apiRouter: ApiRouter
) {

    suspend fun getPayrolls(): PayrollList =
        apiRouter.getPayrolls()

    suspend fun getPayrollDetail(payrollId: String): PayrollDetail =
        apiRouter.getPayrollDetail(payrollId)

    suspend fun approvePayroll(payrollId: String, payrollDate: String) {
        // Failures are reported through the exception in the response message
        val responseMessage = apiRouter.approvePayroll(payrollId, payrollDate).message
        // Only the first exception entry is used. If there is no message, no exception list or an
        // empty list, the call returns normally and counts as a success.
        responseMessage?.exception?.getOrNull(0)?.let {
            throw ResourceException(it)
        }
    }

    /**
     * The comment is passed on unchanged to the reject call, which reports failures the same way
     * as approval.
     */
    suspend fun declinePayroll(payrollId: String, payrollDate: String, comment: String) {
        // Failures are reported through the exception in the response message
        val responseMessage = apiRouter.rejectPayroll(payrollId, payrollDate, comment).message
        // As with approval, any exception entries after the first are ignored.
        responseMessage?.exception?.getOrNull(0)?.let {
            throw ResourceException(it)
        }
    }
}
