package com.raltavo.escmobile.ui.timeoffapproval

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.timeoff.TimeOffFilterOption

/**
 * Handles state for Time Off Approval List.
 */
internal class TimeOffApprovalListPane(
    private val setBackAction: (BackAction?) -> Unit,
    private val state: UiState<TimeOffApprovalData>,
    private val tracker: Tracker,
    private val selectedFilterOption: MutableState<TimeOffFilterOption>,
    private val viewModel: TimeOffApprovalViewModel
) {
    /**
     * The Unit key launches tracking once per entry into composition, not on every recomposition.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {

        // track screen view
        LaunchedEffect(Unit, TimeOffApprovalTrackEffect(tracker))

        // remove back action
        SideEffect(remember(setBackAction) {
            {
                // SideEffect runs after every successful composition, so the back action is
                // cleared each time this list recomposes.
                setBackAction(null)
            }
        })

        // The three lists are read from state.data on every composition; there are none before it loads. onFilterChanged is
        // remembered without keys, so it keeps writing to the state captured first.
        val content = state.data?.timeOffApprovalRequests?.content ?: return
        TimeOffApprovalContent(
            activeRequests = content.active,
            approvedRequests = content.approved,
            declinedRequests = content.declined,
            selectedFilterOption = selectedFilterOption.value,
            onFilterChanged = remember { { selectedFilterOption.value = it } },
            onRequestClicked = { viewModel.getTimeOffRequestDetail(it) }
        )
    }
}
