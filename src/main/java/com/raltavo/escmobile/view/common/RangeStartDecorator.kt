/*
 * Draws the first day of a selected range. A day matches when its value in the shared map is 0,
 * and gets the range-start background with white text.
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

class RangeStartDecorator(
    private val context: Context,
    private val dateRangeMap: HashMap<CalendarDay, Int>
) : DayViewDecorator {

    private val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.calendar_range_start)

    /**
     * Here the day parameter is non-null, unlike in the end and middle decorators. A day not in
     * the map gives null, which is not 0.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return dateRangeMap[day] == 0
    }

    override fun decorate(view: DayViewFacade) {
        // The drawable was fetched once in the field initializer rather than on each decorated
        // day.
        drawable?.let { view.setSelectionDrawable(it) }
        view.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)))
    }
}
