/*
 * A draft time-off request; any date or non-blank comment counts as unsaved changes.
 */
package com.raltavo.escmobile.model.timeoff

data class TimeOffRequest (
    val comment: String = "",
    val recipientUsers: List<Int> = emptyList(),
    val requestDates: List<TimeOffRequestDate> = emptyList()
) {
    val hasUnsavedChanges: Boolean
        get() = requestDates.isNotEmpty() || comment.isNotBlank()
}
