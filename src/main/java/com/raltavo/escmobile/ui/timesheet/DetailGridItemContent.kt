/*
 * Composes one row of the detail grid for a lazy list. For a given index it looks up the
 * TimeDetailRow, flattens its fields into seven display values, and passes them to GridRow with
 * the current column widths. The widths are read from State each time the row composes, so a width
 * change shows on the next composition. The click handler is stored in the composition and reused
 * until the callback or the item changes. The row is skipped only when the change flags and the
 * composer both allow it.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp

import com.raltavo.escmobile.model.timesheet.TimeDetailRow

class DetailGridItemContent(
    private val items: List<TimeDetailRow>,
    private val onDetailRowClicked: (TimeDetailRow) -> Unit,
    private val dateWidth: State<Dp>,
    private val payTypeWidth: State<Dp>,
    private val hoursWidth: State<Dp>,
    private val lunchWidth: State<Dp>,
    private val startTimeWidth: State<Dp>,
    private val stopTimeWidth: State<Dp>,
    private val shiftWidth: State<Dp>,
    private val totalWidth: State<Dp>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemsScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        // Fold the scope and index change state into the dirty flags
        var dirty: Int =
            if (changed and 14 == 0) changed or (if (composer.changed(itemsScope)) 4 else 2) else changed
        if (changed and 112 == 0) {
            dirty = dirty or (if (composer.changed(
                    index
                )
            ) 32 else 16)
        }
        // For example, changed 0 with an unchanged scope and index gives dirty 2 or 16, which is
        // 18. Then 18 and 731 is 18, not 146, so the row still composes.
        if (dirty and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // index must lie within items, because items[index] throws otherwise.
            val item = items[index]
            // Each startReplaceableGroup here is closed by an endReplaceableGroup on the same
            // path, and dropping or reordering one unbalances the composer's groups.
            composer.startReplaceableGroup(-891407019)
            // The seven values follow the header order in DetailGridStickyHeader and the width
            // list below: date, pay type, hours, lunch, start, stop, shift.
            val data = listOf(
                item.timeEntry.effectiveDate.securedValue,
                item.timeEntry.payType.securedValue,
                item.hours,
                item.lunch,
                item.timeEntry.startTimedate.securedValue,
                item.timeEntry.stopTimedate.securedValue,
                item.timeEntry.shiftType.securedValue
            )
            // Click handler remembered per callback and row
            composer.startReplaceableGroup(-860016876)
            // or is used instead of || so that both changed calls always run, which keeps the
            // composer's recorded slots in step from one composition to the next.
            val invalid = composer.changed(onDetailRowClicked) or composer.changed(item)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = DetailGridRowClick(
                    onDetailRowClicked,
                    item
                )
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            composer.endReplaceableGroup()
            GridRow(
                false,
                data,
                listOf(
                    dateWidth.value,
                    payTypeWidth.value,
                    hoursWidth.value,
                    lunchWidth.value,
                    startTimeWidth.value,
                    stopTimeWidth.value,
                    shiftWidth.value
                ),
                totalWidth.value,
                false,
                listOf(
                    2,
                    3
                ),
                onClick,
                composer,
                196614,
                16
            )
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
