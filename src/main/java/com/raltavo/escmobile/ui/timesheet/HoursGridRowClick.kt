/*
 * Binds one hour row to the click callback, so invoking it reports that row.
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimeHourRow

internal class HoursGridRowClick(
    private val onHourRowClicked: (TimeHourRow) -> Unit,
    private val item: TimeHourRow,
) : () -> Unit {
    override fun invoke() {
        onHourRowClicked(item)
    }
}
