/*
 * Adapts a per-row content type function to the index-based form a lazy list takes, via
 * items[index].
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimePunchRow

internal class PunchesGridContentType(
    private val contentType: (TimePunchRow) -> Any?,
    private val items: List<TimePunchRow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
