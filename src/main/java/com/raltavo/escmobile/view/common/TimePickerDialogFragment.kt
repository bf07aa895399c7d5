package com.raltavo.escmobile.view.common

import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import com.avast.android.dialogs.core.BaseDialogFragment
import com.avast.android.dialogs.fragment.SimpleDialogFragment
import com.raltavo.escmobile.R
import com.raltavo.escmobile.util.StringUtil

/**
 * Dialog for a length of time, such as the hours per day of a time-off request: the choices run in
 * steps of the increment up to a full day, starting on the current value. It reports the chosen
 * minutes through onTimeValueSetListener.
 */
class TimePickerDialogFragment : SimpleDialogFragment() {

    /** Kept in memory only; a recreated fragment has no listener until this is set again. */
    private var onTimeValueSetListener: ((Int) -> Unit)? = null

    companion object {
        private const val INCREMENT_MINUTES_EXTRA = "INCREMENT_MINUTES_EXTRA"
        private const val SESSION_MINUTES_EXTRA = "SESSION_MINUTES_EXTRA"
        private const val MinutesPerDay = 24 * 60
        val TAG: String = TimePickerDialogFragment::class.java.simpleName

        fun newInstance(incrementMinutes: Int, sessionMinutes: Int): TimePickerDialogFragment {
            return TimePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(INCREMENT_MINUTES_EXTRA, incrementMinutes)
                    putInt(SESSION_MINUTES_EXTRA, sessionMinutes)
                }
            }
        }
    }

    fun setOnTimeValueSetListener(listener: (Int) -> Unit): TimePickerDialogFragment {
        onTimeValueSetListener = listener
        return this
    }

    override fun build(builder: BaseDialogFragment.Builder): BaseDialogFragment.Builder {
        // A missing or zero increment falls back to whole minutes.
        val increment = arguments?.getInt(INCREMENT_MINUTES_EXTRA)?.takeIf { it > 0 } ?: 1
        val choices = (increment..MinutesPerDay step increment).toList()
        val current = arguments?.getInt(SESSION_MINUTES_EXTRA) ?: increment
        val picker = NumberPicker(builder.context).apply {
            minValue = 0
            maxValue = choices.size - 1
            displayedValues = choices.map { StringUtil.hoursAndMinutes(it) }.toTypedArray()
            wrapSelectorWheel = false
            // The current value, or the nearest choice below it.
            value = choices.indexOfLast { it <= current }.coerceAtLeast(0)
        }
        val saveListener = View.OnClickListener {
            onTimeValueSetListener?.invoke(choices[picker.value])
            dismiss()
        }
        return builder.setView(picker)
            .setPositiveButton(R.string.ok_btn_text, saveListener)
            .setNegativeButton(R.string.cancel_btn_text) { dismiss() }
    }
}
