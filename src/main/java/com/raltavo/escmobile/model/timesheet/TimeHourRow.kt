/*
 * One hours-tab row: an hours entry, its formatted time and its reference data.
 */
package com.raltavo.escmobile.model.timesheet

data class TimeHourRow(
    val hourEntry: HoursList.Hours,
    val hours: String?,
    val referenceData: HoursList.ReferenceData
) : TimeRow
