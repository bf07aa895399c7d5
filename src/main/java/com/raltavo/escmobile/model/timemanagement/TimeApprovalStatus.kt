/*
 * Holds the per-employee results of an approval request, each with a success flag and an optional
 * error.
 */
package com.raltavo.escmobile.model.timemanagement

import com.raltavo.escmobile.model.api.ErrorMessage

data class TimeApprovalStatus(val content: Content) {
    data class Content(val results: List<ApprovalResult>)
    data class ApprovalResult(val isSuccess: Boolean, val error: ErrorMessage?, val employeeId: Int)
}
