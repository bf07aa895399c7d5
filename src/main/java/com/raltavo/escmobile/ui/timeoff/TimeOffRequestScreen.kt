/*
 * Hosts the time-off feature: TimeOffScreen gets one TimeOffRequestViewModel from the given store
 * owner and factory and builds a NavHost whose five routes all read the same uiState. Navigation
 * is driven by one-shot actions in the view-model state: an effect maps each action to a route
 * change and then clears it. Load-data updates are handed to the host the same way. TimeOffContent
 * renders the list route as a lazy column of balance card, filter bar and either request rows or
 * an empty-state row, and BalanceContent draws the card.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffAction
import com.raltavo.escmobile.model.timeoff.TimeOffBalance
import com.raltavo.escmobile.model.timeoff.TimeOffRequestList
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.component.launchAppReview
import com.raltavo.escmobile.ui.component.noRippleClickable
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.buttonBlue
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * Route names are the keys the NavHost below registers; the list route is also the start
 * destination and the one popped back to after a request is created.
 */
private const val TimeOffListRoute = "TimeOffListRoute"
private const val BalanceDetailRoute = "BalanceDetailRoute"
private const val TimeOffDetailRoute = "TimeOffDetailRoute"
private const val TimeOffCreateRequestRoute = "TimeOffCreateRequestRoute"
private const val TimeOffCalendarRoute = "TimeOffCalendarRoute"

@Composable
fun TimeOffScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    setBackAction: (BackAction?) -> Unit,
    setOptionAction: (TopBarAction?) -> Unit,
    onLoadData: (LoadData) -> Unit,
    tracker: Tracker
) {
    val navController = rememberNavController()
    val context = LocalContext.current
    // Scoped to the passed-in store owner rather than to a single destination, so every route
    // below works with the same view-model instance and its state survives moving between routes.
    val viewModel: TimeOffRequestViewModel = viewModel(
        viewModelStoreOwner = storeOwner,
        factory = viewModelFactory
    )

    val uiState = viewModel.state
    // Both states live above the NavHost, so they survive route changes; the list entry and the
    // balance detail route receive the same selectedAccrualBalance holder, letting one route set
    // it and the other read it. The filter starts on Active.
    val selectedFilterOption = remember { mutableStateOf<TimeOffFilterOption>(
        TimeOffFilterOption.Active) }
    val selectedAccrualBalance = remember {
        mutableStateOf<TimeOffBalance.BalanceContent.AccrualBalance?>(null)
    }
    // rememberUpdatedState keeps the newest context and tracker inside the lambda, since the
    // action effect below is not restarted when they change; if no activity is found from the
    // context, the review is skipped.
    val launchAppReview by rememberUpdatedState {
        context.findActivity()?.launchAppReview { tracker.trackEvent("ITA:TimeOff", "In-App Review") }
    }
    // Keyed on loadData, so the host is told only when the value changes; clearInfo is called once
    // the value has been handed over.
    LaunchedEffect(uiState.loadData){
        onLoadData(uiState.loadData)
        viewModel.clearInfo()
    }

    // Nothing is drawn until data exists, and returning here keeps the effect and NavHost below
    // from reading a null data.
    if (uiState.data == null){
        return
    }

    // Keyed on the action, so each new action is handled once. Detail-ready and metadata-ready
    // push their routes; Created pops back to the list, reloads the requests and offers an app
    // review. Any other action returns early and is left in state.
    LaunchedEffect(uiState.data.action) {
        when (uiState.data.action) {
            TimeOffAction.TimeOffRequestDetailReady -> {
                navController.navigate(TimeOffDetailRoute)
            }
            TimeOffAction.TimeOffRequestMetadataReady -> {
                navController.navigate(TimeOffCreateRequestRoute)
            }
            TimeOffAction.TimeOffRequestCreated -> {
                // false keeps the list route itself on the stack: list → create becomes just list.
                navController.popBackStack(TimeOffListRoute, false)
                viewModel.getTimeOffRequests()
                launchAppReview()
            }
            // Any other action is left as is
            else -> return@LaunchedEffect
        }
        // Reached only for the three handled actions, because every other branch returns before
        // this line.
        viewModel.clearAction()
    }

    NavHost(navController, TimeOffListRoute) {
        composable(TimeOffListRoute) {
            // The entry is rebuilt on each composition from the shared state holders, and Content
            // receives this destination's back-stack entry.
            with(TimeOffScreenEntry(
                setBackAction,
                setOptionAction,
                uiState,
                tracker,
                navController,
                selectedAccrualBalance,
                viewModel,
                selectedFilterOption
            )) { Content(it) }
        }
        composable(BalanceDetailRoute) {
            // Each route object is invoked with this lambda's receiver and its back-stack entry.
            TimeOffBalanceContent(
                uiState,
                tracker,
                setBackAction,
                context,
                navController,
                selectedAccrualBalance
            )(this, it)
        }
        composable(TimeOffDetailRoute) {
            TimeOffRequestDetailContent(uiState, tracker, setBackAction, context, navController, setOptionAction)(this, it)
        }
        composable(TimeOffCreateRequestRoute) {
            TimeOffCreateContent(uiState, setBackAction, setOptionAction, navController, tracker, viewModel)(this, it)
        }
        composable(TimeOffCalendarRoute) {
            TimeOffCalendarPage(uiState, setBackAction, context, navController, setOptionAction)(this, it)
        }
    }
}

/**
 * Holds no state of its own: the caller passes both request lists and the current filter, and
 * changes come back through onFilterSelected.
 */
@Composable
internal fun TimeOffContent(
    balance: TimeOffBalance?,
    activeRequests: List<TimeOffRequestList.TimeOffRequest>,
    pastRequests: List<TimeOffRequestList.TimeOffRequest>,
    onBalanceClicked: (String) -> Unit,
    onCreateRequestClicked: () -> Unit,
    onRequestClicked: (String) -> Unit,
    onFilterSelected: (TimeOffFilterOption) -> Unit,
    selectedFilterOption: TimeOffFilterOption
) {
    val context = LocalContext.current
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorWhite),
        state = rememberLazyListState()
    ) {
        // First element: Balance header and table (not sticky)
        if (balance != null) {
            item {
                BalanceContent(balance.content.formattedCurrentDate, balance.content.accrualBalance, onBalanceClicked, onCreateRequestClicked)
            }
        }

        // Second element: Active/Past filter bar
        item {
            TimeOffFilterItem(activeRequests, pastRequests, onFilterSelected, context).invoke(this)
        }
        // Only one list is shown at a time; any option other than Active selects the past
        // requests.
        val requests = if (selectedFilterOption == TimeOffFilterOption.Active) {
            activeRequests
        } else {
            pastRequests
        }

        // An empty selection yields one placeholder row for the current filter instead of no rows.
        if (requests.isEmpty()){
            item {
                TimeOffNoRequestsItem(selectedFilterOption).invoke(this)
            }
        }else {
            // Rows are keyed by request id, so ids must be unique within the shown list; each row
            // gets the whole list plus its index.
            items(requests.size, key = { requests[it].requestId.value }) {
                with(TimeOffRequestItem(requests, onRequestClicked)) { Content(it) }
            }
        }
    }
}

/**
 * Draws the balance card: a title, an as-of line with currentDate, one clickable row per non-zero
 * accrual, and a request button.
 */
@Composable
internal fun BalanceContent(
    currentDate: String,
    balance: List<TimeOffBalance.BalanceContent.AccrualBalance>,
    onBalanceClicked: (String) -> Unit,
    onCreateRequestClicked: () -> Unit
) {
    Box(modifier = Modifier.background(backgroundGrey)) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .shadow(4.dp, RoundedCornerShape(4.dp))
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = stringResource(R.string.balance_header_text),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.body1.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Text(
                    text = stringResource(R.string.as_of_date_text, currentDate),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    style = MaterialTheme.typography.body2.copy(
                        color = colorGreyLight
                    )
                )
                // An accrual is shown unless both taken and balance are exactly 0.0; a divider
                // goes above every shown row except index 0 of the full list.
                balance.forEachIndexed { index, accrual ->
                    if (accrual.taken != 0.0 || accrual.balance != 0.0) {
                        if (index > 0) { Divider(color = backgroundGrey) }
                        // Tapping a row reports that accrual's id, which the caller can use to
                        // open the balance detail.
                        ConstraintLayout(modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable(true) { onBalanceClicked(accrual.accrualId.value) }
                            .padding(vertical = 8.dp)
                        ) {
                            // The layout is given this ConstraintLayout scope, an empty lambda and
                            // the accrual to draw.
                            BalanceContentLayout(this, {}, accrual).invoke()
                        }
                    }
                }

                ActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = stringResource(id = R.string.request_time_off_text),
                    backgroundColor = buttonBlue
                ) {
                    // Only reports the tap; the create flow is started by whoever supplied the
                    // callback.
                    onCreateRequestClicked()
                }
            }
        }
    }
}
