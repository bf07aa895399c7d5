/*
 * Builds the time-off history screen for a navigation destination. On each composition it clears
 * the top bar actions, reads the loaded data and splits the requests into upcoming and past lists.
 * It then hands these to TimeOffContent with callbacks. The callbacks write the shared
 * MutableState holders for the chosen accrual balance and filter option, or ask the view model for
 * metadata or request details.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.timeoff.TimeOffBalance
import com.raltavo.escmobile.model.timeoff.TimeOffBalance.BalanceContent.AccrualBalance
import com.raltavo.escmobile.model.timeoff.TimeOffData
import com.raltavo.escmobile.model.timeoff.TimeOffRequestList
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.TopBarAction

public class TimeOffScreenEntry(
    public val setBackAction: Function1<BackAction?, Unit>,
    public val setOptionAction: Function1<TopBarAction?, Unit>,
    public val state: UiState<TimeOffData>,
    public val tracker: Tracker,
    public val navController: NavHostController,
    public val selectedAccrualBalance: MutableState<AccrualBalance?>,
    public val viewModel: TimeOffRequestViewModel,
    public val selectedFilterOption: MutableState<TimeOffFilterOption>,
) {
    @Composable
    public fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Keyed on Unit, so the screen view is tracked once when this content enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            tracker.trackScreenView("Time Off History")
        }
        // This screen shows neither a back action nor an option action in the top bar.
        SideEffect {
            setBackAction(null)
            setOptionAction(null)
        }
        // Until data is loaded, nothing is drawn. The top bar is still cleared because the
        // SideEffect is registered before this return.
        val data = state.data ?: return
        val balance: TimeOffBalance? = data.timeOffBalance
        val upcomingRequests: List<TimeOffRequestList.TimeOffRequest> =
            data.timeOffRequests.content.getActiveRequests()
        val pastRequests: List<TimeOffRequestList.TimeOffRequest> =
            data.timeOffRequests.content.getPastRequests()
        // Stores the accrual balance whose id matches before navigating, so the detail route can
        // read it. If no id matches or no balance is loaded, null is stored and navigation still
        // happens.
        val onAccrualClicked: (String) -> Unit = { accrualId ->
            val selected: AccrualBalance? = data.timeOffBalance?.content?.accrualBalance
                ?.firstOrNull { it.accrualId.value == accrualId }
            selectedAccrualBalance.value = selected
            navController.navigate("BalanceDetailRoute")
        }
        val onMetadataClicked: () -> Unit = {
            viewModel.getTimeOffMetadata()
        }
        val onRequestClicked: (String) -> Unit = { requestId ->
            viewModel.getTimeOffRequestDetail(requestId)
        }
        val onFilterSelected: (TimeOffFilterOption) -> Unit = {
            selectedFilterOption.value = it
        }
        TimeOffContent(
            balance,
            upcomingRequests,
            pastRequests,
            onAccrualClicked,
            onMetadataClicked,
            onRequestClicked,
            onFilterSelected,
            selectedFilterOption.value,
        )
    }
}
