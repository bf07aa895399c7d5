/*
 * Draws the header row above the hours grid, marked selected and labelled with localized column
 * titles. It takes the same width parameters, in the same column order, as HoursGridItemContent,
 * so the header and rows line up when given the same states.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.R

internal class HoursGridStickyHeader(
    private val dateWidth: State<Dp>,
    private val typeWidth: State<Dp>,
    private val hoursWidth: State<Dp>,
    private val totalWidth: State<Dp>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // Highlight index 2 mirrors the hours cell highlighted in each data row, and no onClick is
        // passed.
        GridRow(
            selected = true,
            textList = listOf(
                stringResource(R.string.eff_date_header_text),
                stringResource(R.string.pay_type_header_text),
                stringResource(R.string.hours_header_text),
            ),
            widthList = listOf(
                dateWidth.value,
                typeWidth.value,
                hoursWidth.value,
            ),
            totalWidth = totalWidth.value,
            highlightIndices = listOf(2),
        )
    }
}
