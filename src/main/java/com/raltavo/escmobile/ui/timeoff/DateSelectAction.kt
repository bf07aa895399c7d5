/*
 * Click handler bound to one request date that opens the calendar dialog and records that date by
 * writing two Compose states owned by the caller.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.runtime.MutableState
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate

/**
 * Implementing () -> Unit lets an instance stand wherever a plain click lambda is expected.
 */
internal class DateSelectAction(
    private val date: TimeOffRequestDate,
    private val shouldShowCalendarDialogState: MutableState<Boolean>,
    private val selectedRequestDateState: MutableState<TimeOffRequestDate>
) : () -> Unit {

    // Opens the calendar dialog for the tapped date
    override fun invoke() {
        shouldShowCalendarDialogState.value = true
        selectedRequestDateState.value = date
    }
}
