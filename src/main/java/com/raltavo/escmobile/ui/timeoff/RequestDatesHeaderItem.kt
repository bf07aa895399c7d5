/*
 * Builds the header shown above the request dates. It passes on a hint for one date or several,
 * the request's date text, the scheduling-column flag and the calendar click callback.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

class RequestDatesHeaderItem(
    private val request: TimeOffRequestDetail.RequestObject,
    private val onCalendarClicked: () -> Unit
) {
    /**
     * Three request dates give the suffix "s" and one date gives an empty suffix. Zero dates also
     * take "s".
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // plural suffix for the hint text when more than one date is requested
        val hintText = stringResource(
            R.string.time_off_request_dates_hint_text,
            if (request.requestDates.size == 1) "" else "s")
        val requestTimedate = request.requestTimedate.value
        val showSchedulingColumn = request.showSchedulingColumn
        TimeOffRequestDatesHeader(
            hintText,
            requestTimedate,
            showSchedulingColumn,
            onCalendarClicked)
    }
}
