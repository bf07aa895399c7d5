/*
 * Supplies the filter row for the approval list. The filter is shown when at least one of the
 * active, approved or declined lists has a request. The three labels come from string resources in
 * the order Active, Approved, Declined. The label the user picks is mapped back to a filter option
 * and sent to onFilterChanged.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalRequestList
import com.raltavo.escmobile.ui.timeoff.TimeOffFilterContent
import com.raltavo.escmobile.ui.timeoff.TimeOffFilterOption

/**
 * Lazy list item content showing the request filter.
 */
internal class TimeOffApprovalContentFilterLambda(
    private val activeRequests: List<TimeOffApprovalRequestList.TimeOffApprovalRequest>,
    private val approvedRequests: List<TimeOffApprovalRequestList.TimeOffApprovalRequest>,
    private val declinedRequests: List<TimeOffApprovalRequestList.TimeOffApprovalRequest>,
    private val onFilterChanged: (TimeOffFilterOption) -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TimeOffFilterContent(
            showFilter = activeRequests.isNotEmpty() || approvedRequests.isNotEmpty() || declinedRequests.isNotEmpty(),
            labels = listOf(
                stringResource(TimeOffFilterOption.Active.label),
                stringResource(TimeOffFilterOption.Approved.label),
                stringResource(TimeOffFilterOption.Declined.label),
            ),
            onFilterSelected = { stringFilter ->
                onFilterChanged(
                    when (stringFilter) {
                        // The chosen text is compared with context.getString of each label, so
                        // this relies on the filter content reporting the same resolved text it
                        // was given; any text that matches neither Active nor Approved becomes
                        // Declined.
                        context.getString(TimeOffFilterOption.Active.label) -> TimeOffFilterOption.Active
                        context.getString(TimeOffFilterOption.Approved.label) -> TimeOffFilterOption.Approved
                        else -> TimeOffFilterOption.Declined
                    }
                )
            }
        )
    }
}
