/*
 * Adapts a per-row key lambda to a lazy list's index-based key by looking up items[index].
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimeSummaryRow

internal class SummaryGridKeyFunction(
    private val key: (TimeSummaryRow) -> Any,
    private val items: List<TimeSummaryRow>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
