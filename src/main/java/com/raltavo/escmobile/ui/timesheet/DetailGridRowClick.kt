/*
 * Binds one TimeDetailRow to a callback, so invoking the object reports that row to
 * onDetailRowClicked.
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimeDetailRow

internal class DetailGridRowClick(
    private val onDetailRowClicked: (TimeDetailRow) -> Unit,
    private val item: TimeDetailRow
) : Function0<Unit> {
    override operator fun invoke() {
        onDetailRowClicked(item)
    }
}
