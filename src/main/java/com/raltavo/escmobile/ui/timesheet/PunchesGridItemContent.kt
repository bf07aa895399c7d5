/*
 * Renders one punch row of a lazy timesheet grid by taking the row at the given index and passing
 * GridRow four cell texts and four column widths in matching order. Widths are read from shared
 * State holders, so a width change recomposes each visible row; rows flagged as missing punches
 * are passed as highlighted.
 */
package com.raltavo.escmobile.ui.timesheet

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.model.timesheet.TimePunchRow

internal class PunchesGridItemContent(
    private val items: List<TimePunchRow>,
    private val context: Context,
    private val actualDateWidthDelegate: State<Dp>,
    private val roundedDateWidthDelegate: State<Dp>,
    private val typeWidthDelegate: State<Dp>,
    private val infoWidthDelegate: State<Dp>,
    private val totalWidthDelegate: State<Dp>,
    private val onPunchRowClicked: (TimePunchRow) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items; an index at or past the list end throws.
        val punch = items[index]
        GridRow(
            selected = false,
            textList = listOf(
                punch.punchEntry.actualTimedate.securedValue,
                punch.punchEntry.roundedTimedate.securedValue,
                punch.punchEntry.punchCategoryLabel(punch.referenceData.optionLists).securedValue,
                punch.punchEntry.getInfoField(context = context),
            ),
            widthList = listOf(
                actualDateWidthDelegate.value,
                roundedDateWidthDelegate.value,
                typeWidthDelegate.value,
                infoWidthDelegate.value,
            ),
            totalWidth = totalWidthDelegate.value,
            highlighted = punch.missingPunch,
            onClick = { onPunchRowClicked(punch) },
        )
    }
}
