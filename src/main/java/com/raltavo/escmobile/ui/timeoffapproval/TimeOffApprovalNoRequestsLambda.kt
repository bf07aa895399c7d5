/*
 * Shows the empty-state message for the filter that was given when this object was built, passing
 * that filter's resolved label text to TimeOffNoRequestsContent.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raltavo.escmobile.ui.timeoff.TimeOffFilterOption
import com.raltavo.escmobile.ui.timeoff.TimeOffNoRequestsContent

/**
 * Lazy list item content shown when the selected filter has no requests.
 */
internal class TimeOffApprovalNoRequestsLambda(
    private val selectedFilterOption: TimeOffFilterOption,
) {
    /**
     * The filter is a constructor value, so the message follows a changed selection only when a
     * new instance is built.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TimeOffNoRequestsContent(
            filterOptionText = stringResource(selectedFilterOption.label)
        )
    }
}
