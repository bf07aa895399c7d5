/*
 * Composes the header row of the detail grid. It passes seven string-resource column titles and
 * the same seven widths the detail rows use to GridRow, with no click handler. The widths come
 * from State, so the header follows width changes the next time it composes.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.R

internal class DetailGridStickyHeader(
    private val dateWidth: State<Dp>,
    private val payTypeWidth: State<Dp>,
    private val hoursWidth: State<Dp>,
    private val lunchWidth: State<Dp>,
    private val startTimeWidth: State<Dp>,
    private val stopTimeWidth: State<Dp>,
    private val shiftWidth: State<Dp>,
    private val totalWidth: State<Dp>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        stickyHeaderScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 != 16 || !composer.skipping) {
            // With changed 0, changed and 81 is 0, not 16, so the header composes even when the
            // composer could skip. The titles follow the same column order as the values built in
            // DetailGridItemContent, so the two lists must change together.
            GridRow(true, listOf(
                stringResource(id = R.string.eff_date_header_text, composer, 0),
                stringResource(id = R.string.pay_type_header_text, composer, 0),
                stringResource(id = R.string.hours_header_text, composer, 0),
                stringResource(id = R.string.lunch_header_text, composer, 0),
                stringResource(id = R.string.start_time_header_text, composer, 0),
                stringResource(id = R.string.stop_time_header_text, composer, 0),
                stringResource(id = R.string.shift_header_text, composer, 0)
            ), listOf(
                dateWidth.value,
                payTypeWidth.value,
                hoursWidth.value,
                lunchWidth.value,
                startTimeWidth.value,
                stopTimeWidth.value,
                shiftWidth.value
            ), totalWidth.value, false, listOf(
                2,
                3
            ), null, composer, 196614, 80)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
