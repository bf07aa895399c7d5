/*
 * Marks the closing day of a selected date range on the calendar. Days whose value in the shared
 * map is 2 get the range-end background and white text.
 */
package com.raltavo.escmobile.view.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.raltavo.escmobile.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class RangeEndDecorator(
    private val context: Context,
    private val dateRangeMap: HashMap<CalendarDay, Int>
) : DayViewDecorator {
    private val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.calendar_range_end)
    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // A day missing from the map gives null, which is never 2. The map is read on each call,
        // so edits made after construction show on the next redraw.
        return dateRangeMap[day] == 2
    }

    override fun decorate(view: DayViewFacade) {
        // The drawable is loaded once at construction. If it is null, only the text color changes.
        drawable?.let { view.setSelectionDrawable(it) }
        view.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)))
    }
}
