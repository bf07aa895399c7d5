/*
 * Draws the header row above the summary grid, with localized column titles from string resources
 * in the same order as the row cells. It reads the same five width State holders and the same
 * total width as each row, so header and cells stay aligned when widths change.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.R

internal class SummaryGridStickyHeader(
    private val dateWidthDelegate: State<Dp>,
    private val payTypeWidthDelegate: State<Dp>,
    private val hoursWidthDelegate: State<Dp>,
    private val lunchWidthDelegate: State<Dp>,
    private val shiftWidthDelegate: State<Dp>,
    private val totalWidthDelegate: State<Dp>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Selected is true here, while data rows pass false.
        GridRow(
            selected = true,
            textList = listOf(
                stringResource(R.string.eff_date_header_text),
                stringResource(R.string.pay_type_header_text),
                stringResource(R.string.hours_header_text),
                stringResource(R.string.lunch_header_text),
                stringResource(R.string.shift_header_text),
            ),
            widthList = listOf(
                dateWidthDelegate.value,
                payTypeWidthDelegate.value,
                hoursWidthDelegate.value,
                lunchWidthDelegate.value,
                shiftWidthDelegate.value,
            ),
            totalWidth = totalWidthDelegate.value,
            highlightIndices = listOf(
                2,
                3,
            ),
        )
    }
}
