/*
 * Holds the approval request list plus an optional resolution result, an optional request detail
 * and the current action marker.
 */
package com.raltavo.escmobile.model.timeoffapproval

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

data class TimeOffApprovalData(
    val timeOffApprovalRequests: TimeOffApprovalRequestList,
    val resolutionResult: TimeOffResolutionResult? = null,
    val requestDetail: TimeOffRequestDetail? = null,
    val action: TimeOffApprovalAction = TimeOffApprovalAction.NoAction
)
