/*
 * Hosts a NspTimeOffCalendar view inside Compose, bounding it to whole months and preselecting any
 * supplied dates.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.raltavo.escmobile.util.StringUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.time.LocalDate

@Composable
fun NspCalendar(
    modifier: Modifier = Modifier,
    mode: Int = 1,
    minDate: LocalDate = NspTimeOffCalendar.defaultMinDate,
    maxDate: LocalDate = NspTimeOffCalendar.defaultMaxDate,
    selectedDates: List<LocalDate> = listOf(),
    onDateSelected: ((CalendarDay, Boolean) -> Unit)? = null
) {
    // The factory builds the view once and widens the range to whole months, so a minDate on the
    // 15th starts on the 1st.
    AndroidView(
        factory = { context ->
            val calendar = NspTimeOffCalendar(context)
            val min = minDate.withDayOfMonth(1)
            val max = maxDate.withDayOfMonth(maxDate.lengthOfMonth())
            calendar.setupCalendar(mode, min, max, onDateSelected)
            if (selectedDates.isNotEmpty()) {
                // Each date goes through StringUtil.parseDate into a new ArrayList.
                calendar.setSelectedDates(ArrayList(selectedDates.map { StringUtil.parseDate(it) }))
            }
            calendar
        },
        modifier = modifier,
        update = { calendar ->
            if (mode == 2) {
                // Update reruns on recomposition, and only mode 2 adds range decorators.
                calendar.addRangeDecorators()
            }
        }
    )
}
