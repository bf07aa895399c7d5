/*
 * Orders time-off request dates by their formattedDate values via compareValues, where a null
 * sorts before any non-null value.
 */
package com.raltavo.escmobile.ui.timeoff

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate

import kotlin.comparisons.compareValues

class FormattedDateComparator : Comparator<TimeOffRequestDate> {
    override fun compare(a: TimeOffRequestDate, b: TimeOffRequestDate): Int {
        return compareValues(a.formattedDate, b.formattedDate)
    }
}
