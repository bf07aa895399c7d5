/*
 * Feeds the request's employee name, status, status colour, comment and formatted hours into the
 * detail block shown as a lazy list item, along with the approve callback.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

class RequestDetailContentItem(
    private val request: TimeOffRequestDetail.RequestObject,
    private val onApproveClicked: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val employeeName = request.employeeName.value
        val requestStatus = request.requestStatus.value
        val requestStatusColor = request.requestStatusColor
        val comment = request.comment.value
        val formattedHours = request.formattedHours
        // The Boolean passed to onApproveClicked is chosen inside RequestDetailContent; this item
        // only forwards the callback.
        RequestDetailContent(
            employeeName,
            requestStatus,
            requestStatusColor,
            comment,
            formattedHours,
            onApproveClicked)
    }
}
