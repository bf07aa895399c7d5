/*
 * A lazy-list item that shows the no-requests content, labelled with the string resource of the
 * selected filter option.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class TimeOffNoRequestsItem(
    private val selectedFilterOption: TimeOffFilterOption
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        TimeOffNoRequestsContent(
            stringResource(selectedFilterOption.label)
        )
    }
}
