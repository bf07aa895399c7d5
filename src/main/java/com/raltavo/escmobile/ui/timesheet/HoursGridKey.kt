/*
 * Maps a list index to its row's key via items[index], for an index-based lazy list.
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimeHourRow

internal class HoursGridKey(
    private val key: (TimeHourRow) -> Any,
    private val items: List<TimeHourRow>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
