/*
 * Scrolls the list so the selected pay group becomes the first visible row, and does nothing if
 * that group is not in the list.
 */
package com.raltavo.escmobile.ui.timemanagement

import androidx.compose.foundation.lazy.LazyListState

import com.raltavo.escmobile.model.timemanagement.PayGroup

suspend fun scrollToSelectedPayGroup(
    state: LazyListState,
    payGroups: List<PayGroup>,
    selectedPayGroup: PayGroup,
) {
    // indexOf compares by equality and returns -1 when there is no match.
    val index = payGroups.indexOf(selectedPayGroup)
    if (index >= 0) state.scrollToItem(index)
}
