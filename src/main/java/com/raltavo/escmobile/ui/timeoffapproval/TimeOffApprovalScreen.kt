/*
 * Runs the time-off approval flow in Compose as a navigation graph of four routes: list, detail,
 * calendar and resolution. All four share one TimeOffApprovalViewModel taken from the given store
 * owner and factory. The screen loads the requests once on entry and passes each new loadData
 * value to the caller. It turns the action carried in the state into navigation and then clears
 * it. The selected filter and the approved flag are remembered here and passed as MutableState to
 * the panes that take them. Nothing is drawn until the state holds data.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalAction
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalRequestList
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.timeoff.TimeOffFilterOption

/**
 * These names are used only inside this graph. The list route is the start destination and the one
 * the back stack returns to after an approval.
 */
private const val TimeOffApprovalListRoute = "TimeOffApprovalListRoute"
private const val TimeOffApprovalDetailRoute = "TimeOffApprovalDetailRoute"
private const val TimeOffCalendarRoute = "TimeOffCalendarRoute"
private const val TimeOffApprovalResolutionRoute = "TimeOffApprovalResolutionRoute"

/**
 * Time-off approval: the requests sent to the user, a request's detail and calendar, and the
 * approve or decline response, after which the list is loaded again.
 */
@Composable
fun TimeOffApprovalScreen(
    viewModelStoreOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    onBackAction: (BackAction?) -> Unit,
    onLoadDataAction: (LoadData) -> Unit,
    tracker: Tracker,
) {
    val context = LocalContext.current
    val navController = rememberNavController()
    // The view model is scoped to the given store owner, so it lives as long as that owner rather
    // than this composable.
    val viewModel: TimeOffApprovalViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner, factory = viewModelFactory)
    val state = viewModel.state
    // remember keeps the filter (Active by default) and the approved flag (true by default) across
    // recompositions. Both are lost when the screen leaves the composition.
    val selectedFilterOption = remember { mutableStateOf<TimeOffFilterOption>(TimeOffFilterOption.Active) }
    val approved = remember { mutableStateOf(true) }

    // Keyed on Unit, so the review list is requested once when the screen enters the composition,
    // not on every recomposition.
    LaunchedEffect(Unit) { viewModel.getTimeOffRequestsReview() }
    // Restarts whenever loadData changes: the new value goes to the caller first, then clearInfo
    // is called on the view model.
    LaunchedEffect(state.loadData) {
        onLoadDataAction(state.loadData)
        viewModel.clearInfo()
    }

    val action = state.data?.action
    // Restarts only when the action value changes. A ready detail opens the detail route. An
    // approval pops back to the list route without removing it, then reloads the requests. Any
    // other action, including null, returns early and is not cleared.
    LaunchedEffect(action) {
        when (action) {
            TimeOffApprovalAction.TimeOffRequestDetailReady -> navController.navigate(TimeOffApprovalDetailRoute)
            TimeOffApprovalAction.TimeOffRequestApproved -> {
                navController.popBackStack(TimeOffApprovalListRoute, false)
                viewModel.getTimeOffRequestsReview()
            }
            else -> return@LaunchedEffect
        }
        // Clearing after handling lets the same action trigger this effect again later, since the
        // effect only restarts when its key changes.
        viewModel.clearAction()
    }

    // The effects above are registered before this return, so loading and action handling run even
    // while there is no data yet.
    if (state.data == null) return
    // Each destination calls a pane function with the shared state and callbacks. It then invokes
    // the returned content with the destination's scope and back stack entry.
    NavHost(navController, TimeOffApprovalListRoute) {
        composable(TimeOffApprovalListRoute) {
            TimeOffApprovalListPane(onBackAction, state, tracker, selectedFilterOption, viewModel)(this, it)
        }
        composable(TimeOffApprovalDetailRoute) {
            TimeOffDetailPane(state, tracker, onBackAction, context, navController, selectedFilterOption, approved)(this, it)
        }
        composable(TimeOffCalendarRoute) {
            TimeOffCalendarPane(state, onBackAction, context, navController)(this, it)
        }
        composable(TimeOffApprovalResolutionRoute) {
            TimeOffResolutionPane(state, tracker, onBackAction, context, navController, approved, viewModel)(this, it)
        }
    }
}

/** The filter, then the requests of the chosen filter, or a line saying it has none. */
@Composable
fun TimeOffApprovalContent(
    activeRequests: List<TimeOffApprovalRequestList.TimeOffApprovalRequest>,
    approvedRequests: List<TimeOffApprovalRequestList.TimeOffApprovalRequest>,
    declinedRequests: List<TimeOffApprovalRequestList.TimeOffApprovalRequest>,
    selectedFilterOption: TimeOffFilterOption,
    onFilterChanged: (TimeOffFilterOption) -> Unit,
    onRequestClicked: (String) -> Unit,
) {
    val context = LocalContext.current
    // Any filter other than Approved or Declined shows the active requests. The list is typed
    // List<Any>, so the key lambda below casts each element back to a request.
    val requests: List<Any> = when (selectedFilterOption) {
        TimeOffFilterOption.Approved -> approvedRequests
        TimeOffFilterOption.Declined -> declinedRequests
        else -> activeRequests
    }
    LazyColumn(modifier = Modifier.fillMaxSize().background(colorWhite)) {
        // The filter row always comes first and receives all three lists, whichever filter is
        // selected.
        item {
            TimeOffApprovalContentFilterLambda(activeRequests, approvedRequests, declinedRequests, onFilterChanged, context)(this)
        }
        // An empty selection gives a single row in place of the items, so the filter stays visible
        // above it.
        if (requests.isEmpty()) {
            item { TimeOffApprovalNoRequestsLambda(selectedFilterOption)(this) }
        } else {
            // Rows are keyed by the request's requestId value, so the lazy list keeps a row's
            // state when the list changes. Ids must be unique within the list, because LazyColumn
            // rejects duplicate keys.
            items(
                requests.size,
                key = TimeOffApprovalItemsKey({ (it as TimeOffApprovalRequestList.TimeOffApprovalRequest).requestId.value }, requests),
                contentType = TimeOffApprovalItemsContentType(TimeOffApprovalItemsSpan, requests)
            ) {
                // Each row receives the whole list and its index, and looks its request up from
                // them.
                TimeOffApprovalItemRow(requests, onRequestClicked)(this, it)
            }
        }
    }
}
