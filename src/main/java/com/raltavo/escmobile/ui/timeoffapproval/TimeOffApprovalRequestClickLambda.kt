/*
 * Click handler for one approval row. When invoked, it passes only the request's id string to
 * onRequestClicked, not the request object.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalRequestList

/**
 * Click handler passed into TimeOffRequestRow.
 */
internal class TimeOffApprovalRequestClickLambda(
    private val onRequestClicked: (String) -> Unit,
    private val request: TimeOffApprovalRequestList.TimeOffApprovalRequest
) : () -> Unit {
    override fun invoke() {
        onRequestClicked(request.requestId.value)
    }
}
