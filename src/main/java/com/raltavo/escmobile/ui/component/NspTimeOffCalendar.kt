/*
 * Shows a MaterialCalendarView with a year spinner and adds highlighting for runs of consecutive
 * selected days. Callers run setupCalendar first. It commits the date bounds and the selection
 * mode, adds the today and selected-day decorators, and then builds the year spinner from those
 * bounds before it wires listeners for the chosen mode. The spinner and the calendar keep each
 * other in step: picking a year moves the shown month, and paging to another month moves the
 * spinner. In range and multiple modes, each selection change rebuilds dateRangeMap and replaces
 * the range decorators that read it.
 */
package com.raltavo.escmobile.ui.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.NspCalendarBinding
import com.raltavo.escmobile.util.StringUtil
import com.raltavo.escmobile.view.common.RangeEndDecorator
import com.raltavo.escmobile.view.common.RangeMiddleDecorator
import com.raltavo.escmobile.view.common.RangeStartDecorator
import com.raltavo.escmobile.view.common.SelectedDecorator
import com.raltavo.escmobile.view.common.TodayDecorator
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.time.LocalDate
import java.util.Calendar

class NspTimeOffCalendar(context: Context): ConstraintLayout(context) {

    private val binding = NspCalendarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Filled by addRangeDecorators and passed to each range decorator. A selected day with no
     * selected neighbour gets no entry.
     */
    private var dateRangeMap = hashMapOf<CalendarDay, Int>()
    /**
     * Range decorators now attached to the calendar, kept so they can be detached before a new set
     * is added.
     */
    private val rangeDecorators = arrayListOf<DayViewDecorator>()

    /**
     * Reads minimumDate and maximumDate to build the year list, so it only works after
     * setupCalendar has committed the bounds.
     */
    private fun setupYearSpinner() {
        // default year spinner values
        val yearAdapter =
            ArrayAdapter(
                binding.calendarPicker.context,
                R.layout.calendar_year_spinner_item,
                listOfYears(),
            )
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.yearSpinner.adapter = yearAdapter

        // Start the spinner on the year of the month shown now.
        setYearSelection(binding.yearSpinner, binding.calendarPicker.currentDate.year)

        binding.yearSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Keeps the shown month and day and swaps in only the chosen year.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                val yearString = parent.getItemAtPosition(pos).toString()
                binding.calendarPicker.currentDate =
                    CalendarDay.from(
                        yearString.toInt(),
                        binding.calendarPicker.currentDate.month,
                        binding.calendarPicker.currentDate.day
                    )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // noop
            }
        }

        // Tapping the month title opens the year dropdown.
        binding.calendarPicker.setOnTitleClickListener {
            binding.yearSpinner.performClick()
        }

        binding.calendarPicker.setOnMonthChangedListener { _, date ->
            if (binding.yearSpinner.selectedItem != date.year) {
                setYearSelection(binding.yearSpinner, date.year)
            }

            // With selection off, later titles are formatted from each shown month as month and
            // year.
            if (binding.calendarPicker.selectionMode == MaterialCalendarView.SELECTION_MODE_NONE) {
                binding.calendarPicker.setTitleFormatter { day -> StringUtil.formattedDate(day, "MMMM yyyy") }
            }
        }
    }

    /**
     * Must be called before setSelectedDates. onDateSelected receives the tapped day and whether
     * it is now selected. The default bounds run from the first day of 2001 to the last day of
     * 2100.
     */
    fun setupCalendar(
        mode: Int = MaterialCalendarView.SELECTION_MODE_SINGLE,
        minDate: LocalDate = defaultMinDate,
        maxDate: LocalDate = defaultMaxDate,
        onDateSelected: ((CalendarDay, Boolean) -> Unit)? = null
    ) {
        with (binding.calendarPicker) {
            val calendarMinDate: CalendarDay = StringUtil.parseDate(minDate)
            val calendarMaxDate: CalendarDay = StringUtil.parseDate(maxDate)

            // The bounds must be committed here because setupYearSpinner reads them further down.
            state().edit()
                .setMinimumDate(calendarMinDate)
                .setMaximumDate(calendarMaxDate)
                .commit()
            this.selectionMode = mode

            setHeaderTextAppearance(R.style.CalendarWidgetHeader)

            val selectedDates = binding.calendarPicker.selectedDates
            val decorators = listOf(
                TodayDecorator(binding.calendarPicker.context),
                SelectedDecorator(binding.calendarPicker.context, selectedDates)
            )
            addDecorators(decorators)

            setupYearSpinner()

            when (mode) {
                MaterialCalendarView.SELECTION_MODE_SINGLE -> {
                    // Single mode: forward the change, then redraw so the selected-day styling
                    // follows the new choice.
                    setOnDateChangedListener { _, date, selected ->
                        onDateSelected?.invoke(date, selected)
                        invalidateDecorators()
                    }
                }
                MaterialCalendarView.SELECTION_MODE_NONE -> {
                    // The lambda ignores its argument, so the first title shows minDate's month.
                    // The month-changed listener replaces it after paging.
                    setTitleFormatter { StringUtil.formattedDate(minDate, "MMMM yyyy") }
                }
                else -> {
                    // A completed range selection gets start, middle and end styling.
                    setOnRangeSelectedListener { _, _ ->
                        addRangeDecorators()
                    }
                    // Each tap, select or deselect, drops the current range decorators and
                    // recomputes them from the whole selection.
                    setOnDateChangedListener { _, date, selected ->
                        onDateSelected?.invoke(date, selected)
                        // Clear all existing decorators before we add new ones
                        rangeDecorators.forEach {
                            removeDecorator(it)
                            invalidateDecorators()
                        }
                        rangeDecorators.clear()
                        addRangeDecorators()
                    }
                }
            }
        }
    }

    /**
     * Marks each day selected, recomputes the range styling and moves the view to the first day's
     * month. An empty list passes null to currentDate.
     */
    fun setSelectedDates(dates: ArrayList<CalendarDay>) {
        dates.forEach { date ->
            binding.calendarPicker.setDateSelected(date, true)
        }
        addRangeDecorators()
        binding.calendarPicker.currentDate = dates.firstOrNull()
    }

    /**
     * Copies the calendar's selection into a new list, so callers can change the result without
     * changing the calendar.
     */
    fun getSelectedDates(): ArrayList<CalendarDay> {
        val dates = arrayListOf<CalendarDay>()
        binding.calendarPicker.selectedDates.forEach {
            dates.add(it)
        }
        return dates
    }

    /**
     * Does nothing when no day is selected, so the range decorators already attached stay in
     * place.
     */
    fun addRangeDecorators() {
        if (getSelectedDates().isNotEmpty()) {
            dateRangeMap.clear()

            getSelectedDates().forEach { calendarDay ->
                val prevDate = StringUtil.parseDate(calendarDay).minusDays(1)
                val prevCalendarDay = StringUtil.parseDate(prevDate)
                val nextDate = StringUtil.parseDate(calendarDay).plusDays(1)
                val nextCalendarDay = StringUtil.parseDate(nextDate)

                // Each day is classified by whether the day before and the day after are selected.
                // With the 3rd, 4th and 5th selected, the 3rd is START, the 4th MIDDLE and the 5th
                // END. A lone day matches no branch.
                if (!getSelectedDates().contains(prevCalendarDay) && getSelectedDates().contains(nextCalendarDay)) {
                    dateRangeMap[calendarDay] = DATE_RANGE_START
                } else if (getSelectedDates().contains(prevCalendarDay) && getSelectedDates().contains(nextCalendarDay)) {
                    dateRangeMap[calendarDay] = DATE_RANGE_MIDDLE
                } else if (getSelectedDates().contains(prevCalendarDay) && !getSelectedDates().contains(nextCalendarDay)) {
                    dateRangeMap[calendarDay] = DATE_RANGE_END
                }
            }

            val decorators = listOf(
                RangeStartDecorator(context, dateRangeMap),
                RangeMiddleDecorator(context, dateRangeMap),
                RangeEndDecorator(context, dateRangeMap)
            )

            // Old decorators are detached first so the range styles do not stack.
            rangeDecorators.forEach { binding.calendarPicker.removeDecorator(it) }
            rangeDecorators.clear()
            rangeDecorators.addAll(decorators)
            binding.calendarPicker.addDecorators(rangeDecorators)
        }
    }

    /**
     * Selects the first position whose item equals the year, without animation. A year not in the
     * list leaves the selection as it was.
     */
    private fun setYearSelection(spinner: Spinner, year: Int) {
        val adapter = spinner.adapter
        val count = adapter.count
        for (i in 0..<count) {
            if (adapter.getItem(i) == year) {
                spinner.setSelection(i, false)
                return
            }
        }
    }

    private fun listOfYears(): List<Int> {
        val cal = Calendar.getInstance()
        // Offsets today's year by the difference to each bound, so the result equals the bound
        // years. Bounds in 2001 and 2100 give 100 entries.
        cal.add(Calendar.YEAR, binding.calendarPicker.minimumDate.year - CalendarDay.today().year)
        val minYear = cal.get(Calendar.YEAR)
        val maxCal = Calendar.getInstance()
        maxCal.add(Calendar.YEAR, binding.calendarPicker.maximumDate.year - CalendarDay.today().year)
        val maxYear = maxCal.get(Calendar.YEAR)
        return (minYear..maxYear).toList()
    }

    companion object {
        /**
         * Values stored in dateRangeMap for the three positions in a run of consecutive selected
         * days.
         */
        const val DATE_RANGE_START = 0
        const val DATE_RANGE_MIDDLE = 1
        const val DATE_RANGE_END = 2

        /**
         * withDayOfYear(1) resets whatever month and day now() returned, which gives the first day
         * of 2001.
         */
        val defaultMinDate: LocalDate = LocalDate.now().withYear(2001).withDayOfYear(1)
        /**
         * The month is set before the day so that day 31 is always valid.
         */
        val defaultMaxDate: LocalDate = LocalDate.now().withYear(2100).withMonth(12).withDayOfMonth(31)
    }

}
