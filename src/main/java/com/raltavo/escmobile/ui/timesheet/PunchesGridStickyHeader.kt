/*
 * Draws the selected-style header row for the punches grid with four localized titles: actual
 * time, rounded time, punch type and info. Each title is paired by position with its own width
 * State, and totalWidth is passed to GridRow as read.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.R

internal class PunchesGridStickyHeader(
    private val actualDateWidth: State<Dp>,
    private val roundedDateWidth: State<Dp>,
    private val typeWidth: State<Dp>,
    private val infoWidth: State<Dp>,
    private val totalWidth: State<Dp>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // Unlike the hours header, no highlightIndices or onClick is given here, so GridRow's
        // defaults apply.
        GridRow(
            selected = true,
            textList = listOf(
                stringResource(R.string.actual_time_date_header_text),
                stringResource(R.string.rounded_time_date_header_text),
                stringResource(R.string.punch_type_header_text),
                stringResource(R.string.info_header_text),
            ),
            widthList = listOf(
                actualDateWidth.value,
                roundedDateWidth.value,
                typeWidth.value,
                infoWidth.value,
            ),
            totalWidth = totalWidth.value,
        )
    }
}
