/*
 * Composes the header row of the dollars grid. It passes three string-resource titles for date,
 * dollars and pay type, with their widths from State, to GridRow with no click handler.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.raltavo.escmobile.R

internal class DollarsGridStickyHeader(
    private val dateWidth: State<Dp>,
    private val dollarsWidth: State<Dp>,
    private val typeWidth: State<Dp>,
    private val totalWidth: State<Dp>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        stickyHeaderScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if (changed and 81 != 16 || !composer.skipping) {
            // With changed 0, changed and 81 is 0, not 16, so the header composes. typeWidth sizes
            // the pay type title, which is third in both lists.
            GridRow(true, listOf(
                stringResource(id = R.string.eff_date_header_text, composer, 0),
                stringResource(id = R.string.dollars_header_text, composer, 0),
                stringResource(id = R.string.pay_type_header_text, composer, 0)
            ), listOf(
                dateWidth.value,
                dollarsWidth.value,
                typeWidth.value
            ), totalWidth.value, false, listOf(1), null, composer, 196614, 80)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
