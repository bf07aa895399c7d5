/*
 * Binds one punch row to the click callback, so invoking it reports that row.
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimePunchRow

internal class PunchesGridRowClick(
    private val onPunchRowClicked: (TimePunchRow) -> Unit,
    private val item: TimePunchRow,
) : () -> Unit {
    override fun invoke() {
        onPunchRowClicked(item)
    }
}
