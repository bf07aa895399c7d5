/*
 * Returns null for every hour row, so it fits a nullable content-type function but not a non-null
 * key.
 */
package com.raltavo.escmobile.ui.timesheet

import com.raltavo.escmobile.model.timesheet.TimeHourRow

internal object HoursGridNoKey : (TimeHourRow) -> Nothing? {
    override fun invoke(item: TimeHourRow): Nothing? = null
}
