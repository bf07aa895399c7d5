/*
 * One summary grid line; hours and lunch first hold raw minute strings, then formatted text.
 */
package com.raltavo.escmobile.model.timesheet

data class TimeSummaryRow(
    val effectiveDate: String?,
    val payType: String?,
    val hours: String?,
    val lunch: String?,
    val shift: String?
)
