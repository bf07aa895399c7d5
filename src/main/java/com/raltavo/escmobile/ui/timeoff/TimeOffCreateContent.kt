/*
 * Shows the create-request screen only when request metadata, balance metadata and date balances
 * are all loaded. Otherwise a launched effect navigates up. Date-balance lookups and submissions
 * are sent to the view model, and dismissing the screen navigates up. The back-action and
 * option-action setters are passed through so the screen sets its own top bar.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.raltavo.escmobile.model.timeoff.TimeOffData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.TopBarAction

class TimeOffCreateContent(
    private val state: UiState<TimeOffData>,
    private val setBackAction: (BackAction) -> Unit,
    private val setOptionAction: (TopBarAction?) -> Unit,
    private val navController: NavHostController,
    private val tracker: Tracker,
    private val viewModel: TimeOffRequestViewModel,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val data = state.data
        // All three fields must be non-null, and these checks let them be passed below as non-null
        // arguments.
        if (
            data?.timeOffRequestMeta != null &&
            data.timeOffBalanceMeta != null &&
            data.timeOffDateBalance != null
        ) {
            TimeOffCreateRequestScreen(
                balancesEnabled = data.balancesEnabled,
                requestMeta = data.timeOffRequestMeta,
                balanceMeta = data.timeOffBalanceMeta,
                periodBalances = data.timeOffDateBalance.periodBalances,
                onGetDateBalances = { viewModel.getTimeOffDateBalances(it) },
                setBackAction = setBackAction,
                setOptionAction = setOptionAction,
                onDismiss = NavigateUpFromCreate(navController),
                onSubmit = { viewModel.submitTimeOffRequest(it) },
                tracker = tracker,
            )
        } else {
            // The Unit key starts the navigate-up once while the data stays incomplete.
            LaunchedEffect(Unit, NavigateUpWhenNotReady(navController))
        }
    }
}
