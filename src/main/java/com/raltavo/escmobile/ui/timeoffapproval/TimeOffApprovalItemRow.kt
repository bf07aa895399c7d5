/*
 * Renders the request at a given index of a shared item list as a request row, and clicks on the
 * row report that request's id.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalRequestList
import com.raltavo.escmobile.ui.timeoff.TimeOffRequestRow

internal class TimeOffApprovalItemRow(
    private val items: List<Any>,
    private val onRequestClicked: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items holds values of type Any, so this row must only be used for indices that hold a
        // TimeOffApprovalRequest; any other item throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val request = items[index] as TimeOffApprovalRequestList.TimeOffApprovalRequest
        // Keyed on the callback and the request, the same click handler instance is kept across
        // recompositions until either of them changes.
        val onClick = remember(onRequestClicked, request) {
            TimeOffApprovalRequestClickLambda(
                onRequestClicked = onRequestClicked,
                request = request,
            )
        }
        // Approval rows never show the status chip.
        TimeOffRequestRow(
            requestTypeText = request.employeeName.value,
            commentText = request.comment.value,
            showRequestStatus = false,
            requestStatusText = stringResource(request.requestStatusRes),
            requestStatusColor = request.requestStatusColor,
            dateText = request.formattedDate,
            onRequestClicked = onClick
        )
    }
}
