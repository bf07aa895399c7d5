/*
 * Captures a calendar-icon callback, a context, a date setter, a close callback and three mutable
 * states, then passes them to screenLambda3 in constructor order and returns its result.
 */
package com.raltavo.escmobile.ui.timeoff

import android.content.Context
import androidx.compose.runtime.MutableState

class TimeOffCreateRequestScreenLambda3(
    val onCalendarIconClick: Function1<Any?, Any?>,
    val context: Context,
    val setSelectedRequestDate: Function1<Any?, Any?>,
    val onClose: Function0<Any?>,
    val errorListState: MutableState<Any?>,
    val selectedDateState: MutableState<Any?>,
    val calendarDialogState: MutableState<Any?>
) : Function0<Any?> {

    /**
     * Takes no arguments, so every input comes from the fields, and the states are the caller's
     * instances.
     */
    override fun invoke(): Any? {
        return screenLambda3(onCalendarIconClick, context, setSelectedRequestDate, onClose, errorListState, selectedDateState, calendarDialogState)
    }
}
