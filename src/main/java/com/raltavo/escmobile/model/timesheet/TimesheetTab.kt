/*
 * Defines the closed set of timesheet tabs, each an object carrying a label string resource, an
 * icon drawable and a page name. TimesheetData picks which ones appear, in the order Summary,
 * Detailed, Punches, Hours, Dollars.
 */
package com.raltavo.escmobile.model.timesheet

import com.raltavo.escmobile.R

sealed class TimesheetTab(
    val label: Int,
    val icon: Int,
    val trackerPage: String
) {
    object SummaryTab : TimesheetTab(
        R.string.summary_menu_text,
        R.drawable.ic_file_document,
        "Summary"
    )

    object DetailedTab : TimesheetTab(R.string.details_menu_text, R.drawable.ic_file_find, "Detail")

    object DollarsTab : TimesheetTab(
        R.string.dollars_menu_text,
        R.drawable.ic_currency_usd,
        "Dollars"
    )

    object PunchesTab : TimesheetTab(R.string.punches_menu_text, R.drawable.ic_punches, "Punch")
    object HoursTab : TimesheetTab(R.string.hours_menu_text, R.drawable.ic_timer_sand, "Hours")
}
