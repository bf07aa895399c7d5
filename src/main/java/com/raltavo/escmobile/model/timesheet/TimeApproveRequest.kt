package com.raltavo.escmobile.model.timesheet

/**
 * Approvals for one pay period, one request per employee.
 */
data class TimeApproveRequest(
    val payPeriodId: String,
    val requests: List<ApprovalRequest>,
)
