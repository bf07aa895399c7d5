/*
 * Adapts a per-row content-type lambda to the index-based form a lazy list expects by looking up
 * items[index].
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimeSummaryRow

internal class SummaryGridContentTypeFunction(
    private val contentType: (TimeSummaryRow) -> Any?,
    private val items: List<TimeSummaryRow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
