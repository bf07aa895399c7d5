/*
 * Combines a calendar widget and a year spinner into one view. Callers configure it with
 * setupCalendar, then read or fill it through selectedDate and selectedDates. setupCalendar
 * commits the date bounds, the selection mode and the today and selected decorators before it
 * builds the spinner from those bounds. In modes other than 0 and 1, each selection change
 * rebuilds a map that gives every selected day its place in a run of consecutive days, and three
 * range decorators read that map to draw each run's start, middle and end.
 */
package com.raltavo.escmobile.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.NspCalendarBinding
import com.raltavo.escmobile.util.formattedDate
import com.raltavo.escmobile.util.parseDate
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import java.time.LocalDate
import java.util.Calendar

class NspCalendar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated views directly under this layout.
     */
    private val binding = NspCalendarBinding
            .inflate(LayoutInflater.from(context), this)
    /**
     * Keeps the range decorators currently on the widget so the date-changed listener can remove
     * them before it adds new ones.
     */
    private var rangeDecorators = mutableListOf<DayViewDecorator>()
    /**
     * The range decorators share this map by reference, and addRangeDecorators clears and refills
     * this same instance.
     */
    private var dateRangeMap = HashMap<CalendarDay, Int>()

    var selectedDate: CalendarDay?
        get() = binding.calendarPicker.selectedDate
        set(date) {
            binding.calendarPicker.selectedDate = date
            // Setting currentDate as well moves the visible page to the selected date's month.
            binding.calendarPicker.currentDate = date
        }

    var selectedDates: ArrayList<CalendarDay>
        get() = ArrayList(binding.calendarPicker.selectedDates)
        set(dates) {
            // The given dates are added to the existing selection, and nothing is deselected
            // first.
            for (date in dates) {
                binding.calendarPicker.setDateSelected(date, true)
            }
            addRangeDecorators()
            // Shows the month of the first given date, and an empty list passes null here.
            binding.calendarPicker.currentDate = dates.firstOrNull()
        }

    companion object {

        val defaultMinDate: LocalDate = LocalDate.now().withYear(2001).withDayOfYear(1)
        val defaultMaxDate: LocalDate = LocalDate.now().withYear(2100).withMonth(12).withDayOfMonth(31)
        /**
         * These values are stored in dateRangeMap to mark where a day sits inside a run of
         * consecutive selected days.
         */
        const val DATE_RANGE_START = 0
        const val DATE_RANGE_MIDDLE = 1
        const val DATE_RANGE_END = 2
    }

    /**
     * The bounds must be committed before setupYearSpinner runs, because the year list is read
     * from the widget's minimum and maximum dates.
     */
    fun setupCalendar(
        mode: Int = 1,
        minDate: LocalDate = defaultMinDate,
        maxDate: LocalDate = defaultMaxDate
    ) {
        val localCalendarWidget = binding.calendarPicker

        localCalendarWidget.state().edit()
                .setMinimumDate(minDate.parseDate())
                .setMaximumDate(maxDate.parseDate())
                .commit()
        localCalendarWidget.selectionMode = mode
        localCalendarWidget.setHeaderTextAppearance(R.style.CalendarWidgetHeader)

        val context = localCalendarWidget.context

        localCalendarWidget.addDecorators(
                TodayDecorator(context),
                SelectedDecorator(context, localCalendarWidget.selectedDates)
        )

        setupYearSpinner()

        when(mode) {
            // Mode 0 titles the header with minDate's month, and the month-changed listener in
            // setupYearSpinner replaces this formatter once the page changes.
            0 -> localCalendarWidget.setTitleFormatter {
                minDate.formattedDate("MMMM yyyy")
            }

            1 -> localCalendarWidget.setOnDateChangedListener { _, _, _ ->
                localCalendarWidget.invalidateDecorators()
            }

            else -> {
                // Other modes rebuild the range markings both when a whole range is picked and
                // when a single day is toggled.
                localCalendarWidget.setOnRangeSelectedListener { _, _ ->
                    addRangeDecorators()
                }

                localCalendarWidget.setOnDateChangedListener { _, _, _ ->

                    binding.calendarPicker.apply {
                        // The old range decorators are detached before the new ones are added, so
                        // start, middle and end markings from an earlier selection do not stay on
                        // screen.
                        rangeDecorators.forEach { decorator ->
                            removeDecorator(decorator)
                            invalidateDecorators()
                        }
                    }
                    rangeDecorators.clear()

                    addRangeDecorators()
                }
            }
        }

    }

    /**
     * Classifies each selected day by whether the days before and after it are also selected.
     * Selecting the 3rd, 4th, 5th and 9th gives the 3rd START, the 4th MIDDLE and the 5th END. The
     * 9th has no selected neighbour, so it gets no entry.
     */
    private fun addRangeDecorators() {
        if (selectedDates.isNullOrEmpty()) {
            return
        }

        dateRangeMap.clear()

        for (date in selectedDates) {

            // Neighbours are found with LocalDate day arithmetic, so the last day of a month links
            // to the first day of the next month.
            val previousDate = date.parseDate()!!
                    .minusDays(1)
                    .parseDate()
            val nextDate = date.parseDate()!!
                    .plusDays(1)
                    .parseDate()

            when {
                !selectedDates.contains(previousDate) && selectedDates.contains(nextDate) -> {
                    dateRangeMap[date] =
                            DATE_RANGE_START
                }
                selectedDates.contains(previousDate) && selectedDates.contains(nextDate) -> {
                    dateRangeMap[date] =
                            DATE_RANGE_MIDDLE
                }
                selectedDates.contains(previousDate) && !selectedDates.contains(nextDate) -> {
                    dateRangeMap[date] =
                            DATE_RANGE_END
                }
            }
        }

        // Each call adds three new decorator objects, and all of them read the shared
        // dateRangeMap.
        rangeDecorators.addAll(mutableListOf(RangeStartDecorator(context, dateRangeMap),
                RangeMiddleDecorator(context, dateRangeMap),
                RangeEndDecorator(context, dateRangeMap)))

        binding.calendarPicker.addDecorators(rangeDecorators)
    }

    private fun setupYearSpinner() {
        val yearAdapter = ArrayAdapter(
                binding.calendarPicker.context,
                R.layout.calendar_year_spinner_item,
                listOfYears()
        )
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.yearSpinner.adapter = yearAdapter

        // Starts the spinner on the year of the page currently shown.
        setYearSelection(binding.yearSpinner, binding.calendarPicker.currentDate.year)

        binding.yearSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // Choosing a year keeps the current month and day and moves the calendar to that
                // year.
                binding.calendarPicker.currentDate = CalendarDay.from(
                        parent.getItemAtPosition(pos).toString().toInt(),
                        binding.calendarPicker.currentDate.month,
                        binding.calendarPicker.currentDate.day
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Tapping the month title opens the year drop-down.
        binding.calendarPicker.setOnTitleClickListener {
            binding.yearSpinner.performClick()
        }

        // Keeps the spinner in step when the user pages into another year.
        binding.calendarPicker.setOnMonthChangedListener { _, date ->
            if (binding.yearSpinner.selectedItem != date.year) {
                setYearSelection(binding.yearSpinner, date.year)
            }
            if (binding.calendarPicker.selectionMode == 0) {
                binding.calendarPicker.setTitleFormatter {
                    it.formattedDate("MMMM yyyy")
                }
            }
        }
    }


    /**
     * Searches the adapter by value and leaves the selection unchanged if the year is absent.
     * Passing false skips the selection animation.
     */
    private fun setYearSelection(spinner: Spinner, year: Int) {
        val spinnerCount = spinner.adapter.count
        for (i in 0 until spinnerCount) {
            if (spinner.adapter.getItem(i) == year) {
                spinner.setSelection(i, false)
                return
            }
        }
    }

    /**
     * Shifts today's Calendar by the gap between each bound's year and the current year, so the
     * years land on the bounds' years. With the default bounds the list runs from 2001 to 2100,
     * which is 100 entries.
     */
    private fun listOfYears(): List<Int> {
        val minCalendar = Calendar.getInstance()
        minCalendar.add(
                Calendar.YEAR,
                (binding.calendarPicker.minimumDate.year - CalendarDay.today().year))
        val minYear = minCalendar.get(Calendar.YEAR)

        val maxCalendar = Calendar.getInstance()
        maxCalendar.add(
                Calendar.YEAR,
                (binding.calendarPicker.maximumDate.year - CalendarDay.today().year))
        val maxYear = maxCalendar.get(Calendar.YEAR)

        val yearList = mutableListOf<Int>()
        for (year in minYear..maxYear) {
            yearList.add(year)
        }

        return yearList
    }
}
