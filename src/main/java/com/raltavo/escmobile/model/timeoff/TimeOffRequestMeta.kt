package com.raltavo.escmobile.model.timeoff

import com.raltavo.escmobile.model.ita.ItaReferenceAttr
import com.raltavo.escmobile.util.StringUtil
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * What a new time-off request may hold: its pay types and scheduling options, whom it can be
 * sent to and how many of them, and the defaults of the date picker. Times are minutes since
 * midnight, shown as "8:30 AM".
 */
data class TimeOffRequestMeta(
    val payTypeList: List<ItaReferenceAttr>,
    val schedulingList: List<ItaReferenceAttr>,
    val submitToRecipients: List<ItaReferenceAttr>,
    val minRecipients: Int,
    val maxRecipients: Int,
    val canSchedule: Boolean,
    val defaultPayTypeSelection: Int,
    val defaultSessionMinutes: Int,
    val incrementMinutes: Int,
    val startTimeMinutes: Int,
) {
    val singleRecipientSelection: Boolean
        get() = maxRecipients == 1

    fun formatTime(minutes: Int): String =
        LocalTime.of(minutes / 60 % 24, minutes % 60).format(timeFormatter)

    fun formatTimeToMinutes(time: String): Int =
        LocalTime.parse(time.trim().uppercase(Locale.US), timeFormatter).let { it.hour * 60 + it.minute }

    fun formatHoursAndMinutes(minutes: Int): String = StringUtil.hoursAndMinutes(minutes)

    private companion object {
        val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.US)
    }
}
