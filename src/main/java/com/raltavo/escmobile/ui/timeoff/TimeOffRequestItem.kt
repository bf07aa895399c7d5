/*
 * Renders one row of a lazy list of time-off requests. The request at the given index becomes its
 * type, its comment, a status string from a resource, a color pair and a formatted date. These are
 * passed to TimeOffRequestRow with a click handler that reports the request's id.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.raltavo.escmobile.model.timeoff.TimeOffRequestList

public class TimeOffRequestItem(
    public val items: List<TimeOffRequestList.TimeOffRequest>,
    public val onRequestClicked: Function1<String, Unit>,
) {
    @Composable
    public fun LazyItemScope.Content(index: Int) {
        // The index must be within the bounds of items, or this lookup throws.
        val request: TimeOffRequestList.TimeOffRequest = items[index]
        val requestType: String = request.requestType.value
        val comment: String = request.comment.value
        val status: String = stringResource(request.getRequestStatusRes())
        val statusColor: Pair<Color, Color> = request.getRequestStatusColor()
        val date: String = request.getFormattedDate()
        val onClick: () -> Unit = { 
            val id: String = request.requestId.value
            onRequestClicked(id)
        }
        // Every request row passes true as the third argument so the status chip is shown.
        TimeOffRequestRow(requestType, comment, true, status, statusColor, date, onClick)
    }
}
