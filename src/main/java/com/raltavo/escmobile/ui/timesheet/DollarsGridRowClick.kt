/*
 * Binds one TimeDollarRow to a callback, so invoking the object reports that row to
 * onDollarRowClicked.
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimeDollarRow

internal class DollarsGridRowClick(
    private val onDollarRowClicked: (TimeDollarRow) -> Unit,
    private val item: TimeDollarRow
) : Function0<Unit> {
    override fun invoke() {
        onDollarRowClicked(item)
    }
}
