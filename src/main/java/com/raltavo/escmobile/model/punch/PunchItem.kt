/*
 * Models the rows of a punch list: either a punch row or a section header with a string resource
 * and an already formatted date. A punch row derives its indicator size, icon and colour from the
 * absolute category id, so -17 behaves like 17. The size and icon also depend on whether a place
 * name is set and whether the punch is missing. A punch row also derives a 12-hour time and a
 * short category label, all computed once when the row is built.
 */
package com.raltavo.escmobile.model.punch

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.TripOrigin
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.datasource.database.entity.PunchDetail
import com.raltavo.escmobile.ui.theme.colorGreenLight
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorYellow

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

sealed class PunchItem {
    data class Item(val punchDetail: PunchDetail) : PunchItem() {
        /**
         * The indicator is 21dp only for a listed category with a place: id -17 with a place gives
         * 21dp, while id 17 without one gives 9.5dp.
         */
        val indicatorSize: Dp = if ( // 0, 1, 2, 3, 4, 5, 6, 17, 19, 21, 31, 34, 35, 90, 92
            Math.abs(punchDetail.punch.punchCategoryId) in listOf(
                0L,
                1L,
                2L,
                3L,
                4L,
                5L,
                6L,
                17L,
                19L,
                21L,
                31L,
                34L,
                35L,
                90L,
                92L,
            ) && punchDetail.punch.placeName != null
        ) 21.dp else 9.5.dp
        val indicatorIcon: ImageVector = when {
            Math.abs(punchDetail.punch.punchCategoryId) in listOf(
                0L,
                1L,
                2L,
                3L,
                4L,
                5L,
                6L,
                17L,
                19L,
                21L,
                31L,
                34L,
                35L,
                90L,
                92L,
            ) && punchDetail.punch.placeName != null -> Icons.Default.LocationOn

            // This branch is reached only when the location case fails, so a missing punch with a
            // place in a listed category keeps the location icon.
            isMissingPunch() -> Icons.Default.TripOrigin
            else -> Icons.Default.Circle
        }
        /**
         * The colour ignores the place: 90 and 92 are red, the other listed ids are green, and
         * unlisted ids such as 7 are yellow.
         */
        val indicatorColor: Color = when (Math.abs(punchDetail.punch.punchCategoryId)) {
            0L,
            1L,
            2L,
            3L,
            4L,
            5L,
            6L,
            17L,
            19L,
            21L,
            31L,
            34L,
            35L,
                -> colorGreenLight

            90L,
            92L,
                -> colorRed

            else -> colorYellow
        }
        /**
         * Uses the device's current zone and English AM/PM, so 14:05 local time shows as 02:05 PM.
         */
        val formattedTime: String = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(punchDetail.punch.timestamp),
            ZoneId.systemDefault()
        )
            .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
        /**
         * The plain let also runs on null: any description containing "Out " becomes "Out", and a
         * missing category or description shows "...".
         */
        val categoryName = punchDetail.punchCategory?.description.let {
            if (it?.contains("Out ") == true) {
                "Out"
            } else {
                it ?: "..."
            }
        }

        /**
         * A negative external id marks a missing punch; a null id counts as not missing.
         */
        fun isMissingPunch() = punchDetail.punch.externalId?.let {
            it < 0
        } ?: false
    }

    data class Section(@StringRes val stringRes: Int, val formattedDate: String) : PunchItem()
}
