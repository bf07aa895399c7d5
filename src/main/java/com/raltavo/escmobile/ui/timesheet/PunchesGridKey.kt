/*
 * Maps a list index to its punch row's key via items[index], for an index-based lazy list.
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimePunchRow

internal class PunchesGridKey(
    private val key: (TimePunchRow) -> Any,
    private val items: List<TimePunchRow>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
