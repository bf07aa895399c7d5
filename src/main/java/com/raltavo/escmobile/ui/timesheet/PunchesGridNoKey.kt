/*
 * Returns null for every punch row, so it fits a nullable content-type function but not a non-null
 * key.
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimePunchRow

internal object PunchesGridNoKey : (TimePunchRow) -> Nothing? {
    override fun invoke(item: TimePunchRow): Nothing? = null
}
