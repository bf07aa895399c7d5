package com.raltavo.escmobile.model.timesheet

/**
 * One calculated time entry of the detailed grid, with its lunch and hours already formatted.
 */
data class TimeDetailRow(
    val timeEntry: TotalHoursList.TimeEntry,
    val lunch: String?,
    val hours: String?,
) : TimeRow
