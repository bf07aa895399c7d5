/*
 * Renders one requested date of a time-off request as a lazy list row. The row also gets the
 * shared option lists and the request's scheduling-column flag.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

class RequestDateItemContent(
    private val items: List<TimeOffRequestDetail.RequestDate>,
    private val optionList: TimeOffRequestDetail.OptionLists,
    private val request: TimeOffRequestDetail.RequestObject
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or get throws.
        val date = items.get(index)
        TimeOffRequestDateRow(
            date,
            optionList,
            request.showSchedulingColumn)
    }
}
