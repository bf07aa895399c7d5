/*
 * Approval result with success and view flags, plus an optional list of exception messages.
 */
package com.raltavo.escmobile.model.payroll

data class PayrollApprovalResponse(
    val isSuccess: Boolean,
    val isCanView: Boolean,
    val message: ErrorMessage?,
) {
    data class ErrorMessage(
        val exception: List<String>,
    )
}
