/*
 * Shows the dashboard's inbox destination by passing the inbox part of the shared dashboard state
 * to InboxScreen and sending its callbacks to the view model and the analytics tracker. Before the
 * screen, it sets the top bar to an inbox-titled back action and clears any option action.
 */
package com.raltavo.escmobile.ui.dashboard

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.DashboardAction
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.inbox.InboxScreen

internal class DashboardInboxContent(
    private val state: UiState<DashboardData>,
    private val viewModel: DashboardViewModel,
    private val tracker: Tracker,
    private val setBackAction: (BackAction) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val setOptionAction: (TopBarAction?) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on Unit, so the inbox screen effect runs once each time this destination enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) { DashboardInboxScreenEffect(viewModel, tracker)() }

        // SideEffect reapplies the top bar after every committed composition, so it overrides
        // whatever the previous destination set.
        SideEffect {
            setBackAction(BackAction(context.getString(R.string.title_fragment_inbox)) { DashboardNavigateUpAction(navController)() })
            setOptionAction(null)
        }

        Box(modifier = Modifier.fillMaxSize())
        // A null action in the state becomes NoAction, and a clicked item fetches its detail and
        // logs its position, so index 3 is tracked as Current -3.
        InboxScreen(
            data = state.data?.inboxData,
            loadData = state.loadData,
            detail = state.data?.inboxItemDetail,
            action = state.data?.action ?: DashboardAction.NoAction,
            onActionTaken = DashboardClearAction(viewModel),
            onInboxItemClicked = { inboxItem, index ->
                viewModel.getInboxItemDetails(inboxItem)
                tracker.trackEvent("Inbox Item", "Load Details", "Current -$index")
            },
            onInboxItemRead = { inboxItem -> viewModel.setInboxItemRead(inboxItem, true) },
            onAnnouncementWebLinkClicked = { link -> handleAnnouncementWebLink(tracker, context, link) },
            trackItemSelected = { tracker.trackEvent("Inbox Item", "Select", it) },
            trackDetailScreenView = tracker::trackScreenView
        )
    }
}
