package com.raltavo.escmobile.view.common

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.raltavo.escmobile.R

/**
 * Marks today in bold in the app's primary colour, so it stands out from the other days.
 */
class TodayDecorator(private val context: Context) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean = day == CalendarDay.today()

    override fun decorate(view: DayViewFacade) {
        view.addSpan(StyleSpan(Typeface.BOLD))
        view.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)))
    }
}
