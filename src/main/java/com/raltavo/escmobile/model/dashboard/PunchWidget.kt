/*
 * Carries the preformatted date and time text for the time-clock card, plus the latest punch,
 * whose time of day is formatted separately.
 */
package com.raltavo.escmobile.model.dashboard

import androidx.compose.ui.text.AnnotatedString
import com.raltavo.escmobile.datasource.database.entity.PunchDetail
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class PunchWidget(
    val formattedDate: String,
    val formattedTime: AnnotatedString,
    val punchDetail: PunchDetail?,
) {
    /**
     * Computed once when the object is built, in the system default zone with a 12-hour pattern
     * such as "03:07 PM". It is null when there is no punch detail or punch.
     */
    val punchFormattedTime = punchDetail?.punch?.let {
        LocalDateTime.ofInstant(
            Instant.ofEpochMilli(it.timestamp) ?: Instant.now(),
            ZoneId.systemDefault(),
        ).format(DateTimeFormatter.ofPattern("hh:mm a"))
    }
}
