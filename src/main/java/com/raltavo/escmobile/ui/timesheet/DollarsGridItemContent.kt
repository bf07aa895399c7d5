/*
 * Builds one dollar-entry row of a lazy timesheet grid. A lazy list calls it with an item index,
 * and it looks that row up in items. It then gives GridRow the effective date, amount and pay type
 * label, with one width per cell. Each width State is read during composition, so the row
 * recomposes when a width changes.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.model.timesheet.TimeDollarRow

internal class DollarsGridItemContent(
    private val items: List<TimeDollarRow>,
    private val dateWidth: State<Dp>,
    private val dollarsWidth: State<Dp>,
    private val typeWidth: State<Dp>,
    private val totalWidth: State<Dp>,
    private val onDollarRowClicked: (TimeDollarRow) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, row: Int) {
        val item = items[row]
        // Cells and widths pair by position, so highlight index 1 marks the amount cell.
        GridRow(
            selected = false,
            textList = listOf(
                item.dollarEntry.effectiveDate.securedValue,
                item.dollarEntry.amount.securedValue,
                item.dollarEntry.payTypeLabel(item.referenceData.optionLists).securedValue,
            ),
            widthList = listOf(
                dateWidth.value,
                dollarsWidth.value,
                typeWidth.value,
            ),
            totalWidth = totalWidth.value,
            highlightIndices = listOf(1),
            onClick = { onDollarRowClicked(item) },
        )
    }
}
