/*
 * Renders one response row in a group of responses keyed by an Int. Only the group's first row
 * shows the key, and the last row is flagged. The row's data comes from items, while the group's
 * size comes from itEntry's list.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

class ResponseItemContent(
    private val items: List<TimeOffRequestDetail.RequestResponse>,
    private val itEntry: Map.Entry<Int, List<TimeOffRequestDetail.RequestResponse>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val response = items.get(index)
        // only the first row of a group shows the group key
        val groupKey = if (index == 0) {
            itEntry.key
        } else {
            null
        }
        val recipientName = response.recipientName
        val comment = response.comment
        val responseStatusIcon = response.responseStatusIcon
        val requestStatus = response.requestStatus
        val responseStatusColor = response.responseStatusColor
        // For a group of three responses lastIndex is 2, so only index 2 passes true as the
        // last-row flag.
        val lastIndex = itEntry.value.size - 1
        ResponseContentRow(
            groupKey,
            recipientName,
            comment,
            responseStatusIcon,
            requestStatus,
            responseStatusColor,
            index == lastIndex)
    }
}
