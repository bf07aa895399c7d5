/*
 * Renders one summary row of the timesheet grid: the row at the given index supplies five cell
 * texts, paired by position with five column widths read from shared State holders.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.model.timesheet.TimeSummaryRow

internal class SummaryGridItemContent(
    private val items: List<TimeSummaryRow>,
    private val dateWidthDelegate: State<Dp>,
    private val payTypeWidthDelegate: State<Dp>,
    private val hoursWidthDelegate: State<Dp>,
    private val lunchWidthDelegate: State<Dp>,
    private val shiftWidthDelegate: State<Dp>,
    private val totalWidthDelegate: State<Dp>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val summary = items[index]
        GridRow(
            selected = false,
            textList = listOf(
                summary.effectiveDate,
                summary.payType,
                summary.hours,
                summary.lunch,
                summary.shift,
            ),
            widthList = listOf(
                dateWidthDelegate.value,
                payTypeWidthDelegate.value,
                hoursWidthDelegate.value,
                lunchWidthDelegate.value,
                shiftWidthDelegate.value,
            ),
            totalWidth = totalWidthDelegate.value,
            highlightIndices = listOf(2, 3),
        )
    }
}
