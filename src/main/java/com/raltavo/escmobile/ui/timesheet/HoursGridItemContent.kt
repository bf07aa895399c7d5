/*
 * Builds one hour-entry row of a lazy timesheet grid from an item index. It takes the row from
 * items and gives GridRow the effective date, pay type label and hours, with one width per cell.
 * The widths are read from State, so width changes recompose the row. Clicks go through a
 * HoursGridRowClick that holds this row.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.model.timesheet.TimeHourRow

internal class HoursGridItemContent(
    private val items: List<TimeHourRow>,
    private val dateWidth: State<Dp>,
    private val typeWidth: State<Dp>,
    private val hoursWidth: State<Dp>,
    private val totalWidth: State<Dp>,
    private val onHourRowClicked: (TimeHourRow) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, row: Int) {
        val item = items[row]
        // The cell order here differs from the dollars grid, so the hours column is at index 2.
        GridRow(
            selected = false,
            textList = listOf(
                item.hourEntry.effectiveDate.securedValue,
                item.hourEntry.payTypeLabel(item.referenceData.optionLists).securedValue,
                item.hours,
            ),
            widthList = listOf(
                dateWidth.value,
                typeWidth.value,
                hoursWidth.value,
            ),
            totalWidth = totalWidth.value,
            highlightIndices = listOf(2),
            onClick = HoursGridRowClick(onHourRowClicked, item),
        )
    }
}
