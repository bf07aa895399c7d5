/*
 * Shows an NspCalendar inside a dialog with OK and cancel buttons and hands the chosen date back
 * through a callback. newInstance stores the mode, the bounds and any preselected dates in the
 * arguments Bundle. build inflates the layout and wires the buttons, and onViewCreated reads the
 * arguments back to configure the calendar. OK passes the selected date to the listener from
 * setDialogCalendarEventListener and closes the dialog, or shows a Snackbar if no date is
 * selected.
 */
package com.raltavo.escmobile.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.avast.android.dialogs.core.BaseDialogFragment
import com.avast.android.dialogs.fragment.SimpleDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.FragmentCalendarDialogBinding
import com.raltavo.escmobile.util.autoCleared
import com.raltavo.escmobile.util.parseDate
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.time.LocalDate

class NspCalendarDialogFragment : SimpleDialogFragment() {

    /**
     * The listener lives only in this field and not in the arguments, so it must be set on the
     * instance that is shown.
     */
    private var onDateSelectedListener: ((LocalDate) -> Unit)? = null

    private var binding: FragmentCalendarDialogBinding? by autoCleared()

    companion object {
        private const val MODE_EXTRA = "MODE_EXTRA"
        private const val MIN_DATE_EXTRA = "MIN_DATE_EXTRA"
        private const val MAX_DATE_EXTRA = "MAX_DATE_EXTRA"
        private const val SELECTED_DATE_EXTRA = "SELECTED_DATE_EXTRA"
        private const val SELECTED_DATES_EXTRA = "SELECTED_DATES_EXTRA"
        // Holds the class's simple name so it can be used as the fragment tag.
        val TAG: String = NspCalendarDialogFragment::class.java.simpleName
        private val defaultMode = 1
        private val defaultMinDate = NspCalendar.defaultMinDate
        private val defaultMaxDate = NspCalendar.defaultMaxDate

        fun newInstance(
            mode: Int = defaultMode,
            minDate: LocalDate = defaultMinDate,
            maxDate: LocalDate = defaultMaxDate,
            selectedDate: LocalDate? = null,
            selectedDates: ArrayList<CalendarDay>? = null
        ): NspCalendarDialogFragment {
            // selectedDate and selectedDates may be null, and in that case setupCalendar applies
            // no preselection.
            return NspCalendarDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(MODE_EXTRA, mode)
                    putSerializable(MIN_DATE_EXTRA, minDate)
                    putSerializable(MAX_DATE_EXTRA, maxDate)
                    putSerializable(SELECTED_DATE_EXTRA, selectedDate)
                    putParcelableArrayList(SELECTED_DATES_EXTRA, selectedDates)
                }
            }
        }
    }

    override fun build(builder: BaseDialogFragment.Builder): BaseDialogFragment.Builder {

        val calendarBinding = FragmentCalendarDialogBinding.inflate(
            LayoutInflater.from(
                activity
            )
        )
        // The binding is stored so that onViewCreated and the button listeners can reach it. They
        // dereference it with !!, so build has to run before them.
        binding = calendarBinding

        val saveListener = View.OnClickListener {
            // Only the single selectedDate is checked here, whatever the mode.
            if (binding!!.nspCalendar.selectedDate != null) {
                saveCalendarSelection()
            } else {
                // Mode 1 gets the singular no-selection message, and any other mode gets the
                // plural one.
                val mode = arguments?.getInt(MODE_EXTRA) ?: defaultMode
                when (mode) {
                    1 -> {
                        binding!!.mainContainer.apply{
                            Snackbar.make(
                                this,
                                this.resources.getString(R.string.calendar_no_selection_text),
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }
                    else -> {
                        binding!!.mainContainer.apply{
                            Snackbar.make(
                                this,
                                this.resources.getString(R.string.calendar_no_selections_text),
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }

        //set up a close listener for the cancel button
        val closeListener = View.OnClickListener { dismiss() }

        return builder.setView(calendarBinding.root)
                .setPositiveButton(R.string.ok_btn_text, saveListener)
                .setNegativeButton(R.string.cancel_btn_text, closeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mode = arguments?.getInt(MODE_EXTRA) ?: defaultMode
        // These casts assume newInstance wrote both bounds.
        val minDate = arguments?.getSerializable(MIN_DATE_EXTRA) as LocalDate
        val maxDate = arguments?.getSerializable(MAX_DATE_EXTRA) as LocalDate
        val selectedDate = arguments?.getSerializable(SELECTED_DATE_EXTRA) as LocalDate?
        val selectedDates = arguments?.getParcelableArrayList<CalendarDay>(SELECTED_DATES_EXTRA)
        // The header follows the same rule, singular for mode 1 and plural otherwise.
        binding!!.dialogHeaderText.text = if (mode == 1) {
            getString(R.string.calendar_add_date_text)
        } else {
            getString(R.string.calendar_add_dates_text)
        }
        setupCalendar(mode, minDate, maxDate, selectedDate, selectedDates)
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setDialogCalendarEventListener(eventListener: (LocalDate) -> Unit): NspCalendarDialogFragment {
        onDateSelectedListener = eventListener
        return this
    }

    private fun setupCalendar(mode: Int, minDate: LocalDate, maxDate: LocalDate, selectedDate: LocalDate?, selectedDates: ArrayList<CalendarDay>?) {
        // The widget is configured first and the preselection is applied after it. If both are
        // given, selectedDates is applied after selectedDate.
        binding!!.nspCalendar.setupCalendar(mode, minDate, maxDate)
        if (selectedDate != null) {
            binding!!.nspCalendar.selectedDate = selectedDate.parseDate()
        }
        if (selectedDates != null) {
            binding!!.nspCalendar.selectedDates = selectedDates
        }
    }

    private fun saveCalendarSelection() {
        // Converts the widget's CalendarDay with parseDate before calling the listener. If no
        // listener is set, the dialog still closes.
        binding!!.nspCalendar.selectedDate?.let {
            onDateSelectedListener?.invoke(it.parseDate()!!)
        }
        dismiss()
    }
}
