/*
 * A lazy-list item that shows the filter control with the Active and History labels, plus whether
 * any active or past request exists. It turns the label string that the control reports back into
 * a TimeOffFilterOption.
 */
package com.raltavo.escmobile.ui.timeoff

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raltavo.escmobile.model.timeoff.TimeOffRequestList

internal class TimeOffFilterItem(
    private val activeRequests: List<TimeOffRequestList.TimeOffRequest>,
    private val pastRequests: List<TimeOffRequestList.TimeOffRequest>,
    private val onFilterSelected: (TimeOffFilterOption) -> Unit,
    private val context: Context
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        TimeOffFilterContent(
            activeRequests.isNotEmpty() || pastRequests.isNotEmpty(),
            listOf(
                stringResource(TimeOffFilterOption.Active.label),
                stringResource(TimeOffFilterOption.History.label)
            ),
            {
                // The reported text is compared with the Active label read from the same resource
                // id, so any other text, including an unexpected one, selects History.
                onFilterSelected.invoke(
                    if (it == context.getString(TimeOffFilterOption.Active.label)) {
                        TimeOffFilterOption.Active
                    } else {
                        TimeOffFilterOption.History
                    }
                )
            }
        )
    }
}
