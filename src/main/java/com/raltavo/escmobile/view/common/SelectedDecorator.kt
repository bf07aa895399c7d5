/*
 * Highlights single picked days instead of ranges. Any day equal to an entry in the given list
 * gets the selected-day background and white text.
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

class SelectedDecorator(
    private val context: Context,
    private val selectedDates: List<CalendarDay>
) : DayViewDecorator {

    private val drawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.calendar_selected_day)

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // The list is searched from the front for each day checked. A duplicate entry changes
        // nothing, and an empty list decorates no day.
        return selectedDates.contains(day)
    }

    override fun decorate(view: DayViewFacade) {
        // A null drawable skips the background, but the white span is still added.
        drawable?.let { view.setSelectionDrawable(it) }

        view.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)))
    }
}
