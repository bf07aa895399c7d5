// Stand-in for betterpickers' radial time picker (com.code-troopers.betterpickers). Maven Central serves
// it only built on the old support library, whose fragments an androidx host cannot show. Only the
// members the app calls: a dialog fragment that shows the platform time picker on the start time and
// hands the chosen hour and minute to its listener.
package com.codetroopers.betterpickers.radialtimepicker

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class RadialTimePickerDialogFragment : DialogFragment() {

    fun interface OnTimeSetListener {
        fun onTimeSet(dialog: RadialTimePickerDialogFragment, hourOfDay: Int, minute: Int)
    }

    private var hour = 0
    private var minute = 0
    private var forced24h = false
    private var themeResId = 0
    private var listener: OnTimeSetListener? = null

    fun setStartTime(hour: Int, minute: Int) = apply { this.hour = hour; this.minute = minute }

    fun setOnTimeSetListener(listener: OnTimeSetListener) = apply { this.listener = listener }

    fun setForced24hFormat() = apply { forced24h = true }

    fun setThemeCustom(themeResId: Int) = apply { this.themeResId = themeResId }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        TimePickerDialog(requireContext(), themeResId, { _, h, m -> listener?.onTimeSet(this, h, m) }, hour, minute, forced24h)
}
