/*
 * Paints the days between a range's start and end. These are days mapped to 1 in the same map that
 * the start (0) and end (2) decorators read.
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

class RangeMiddleDecorator(
    private val context: Context,
    private val dateRangeMap: HashMap<CalendarDay, Int>
) : DayViewDecorator {
    private val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.calendar_range_middle)
    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // A day has one value in the map, so it matches at most one of the three range decorators.
        return dateRangeMap[day] == 1
    }

    override fun decorate(view: DayViewFacade) {
        // The white span is added even when the drawable failed to load. The text then still
        // changes color but has no middle background.
        drawable?.let { view.setSelectionDrawable(it) }
        view.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)))
    }
}
