/*
 * Describes one requested day of time off: the calendar day picked in the UI, its minutes, pay
 * type, scheduling and start time.
 */
package com.raltavo.escmobile.model.timeoff

import com.raltavo.escmobile.util.StringUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.time.format.DateTimeFormatter
import java.util.UUID

data class TimeOffRequestDate(
    @Transient val id: Int = UUID.randomUUID().hashCode(),
    @Transient val date: CalendarDay,
    val effectiveDate: String = StringUtil.parseDate(date).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
    val minutes: Int,
    val payType: String,
    val scheduling: Int,
    val startTime: String
    ) {
    val formattedDate: String
        get() = StringUtil.parseDate(date).format(DateTimeFormatter.ofPattern("MMMM dd"))
    val formattedHours: String
        get() = StringUtil.hoursAndMinutes(minutes)
}
