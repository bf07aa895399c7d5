/*
 * Renders the dashboard destination from a loaded UI state and routes user actions to the view
 * model, to navigation, or to widget-click callbacks supplied by the owner. Invoking it as a
 * composable first sets up the top bar through the setter callbacks, then passes the data and an
 * ordered set of handler lambdas to DashboardContent. Many handlers also report analytics through
 * the shared tracker.
 */
package com.raltavo.escmobile.ui.dashboard

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mail
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.IconAction
import com.raltavo.escmobile.ui.component.TopBarAction

// Content of the dashboard destination inside the dashboard navigation host.
class DashboardScreenContent(
    private val state: UiState<DashboardData>,
    private val viewModel: DashboardViewModel,
    private val tracker: Tracker,
    private val setBackAction: (BackAction?) -> Unit,
    private val setOptionAction: (TopBarAction?) -> Unit,
    private val navController: NavHostController,
    private val onPunchWidgetClicked: () -> Unit,
    private val onPaycheckWidgetClicked: (String) -> Unit,
    private val onRetirementWidgetClicked: () -> Unit,
    private val onAimsPtoWidgetClicked: () -> Unit,
    private val onItaPtoWidgetClicked: () -> Unit,
    private val onFsaWidgetClicked: () -> Unit,
    private val context: Context,
    // Opens announcement links; supplied by the screen that owns this content.
    private val handleAnnouncementWebLink: (Tracker, Context, String) -> Unit
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Without data nothing is composed, so the screen-view event and top-bar setup below also
        // wait until data arrives.
        val data = state.data ?: return
        // Keyed on Unit, so the Dashboard screen view is logged once per entry into composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            tracker.trackScreenView("Dashboard")
        }

        // Runs after each successful recomposition, so the top bar keeps no back button and an
        // inbox icon carrying the latest inboxUnreadCountInt.
        SideEffect {
            setBackAction(null)
            setOptionAction(IconAction(
                Icons.Filled.Mail,
                { navController.navigate("InboxRoute") },
                data.inboxUnreadCountInt
            ))
        }

        Box(Modifier.fillMaxSize())
        // Arguments are positional, so they must follow DashboardContent's parameter order;
        // swapping two lambdas of the same type would still compile but wire the wrong action.
        DashboardContent(
            data,
            { viewModel.clearAction() },
            {
                // Pull to refresh makes one getWidgetData call per configured widget, then logs a
                // single refresh event.
                data.config.widgetSettings.forEach { widgetSetting ->
                    viewModel.getWidgetData(widgetSetting.widget)
                }
                tracker.trackEvent(
                    "Dashboard",
                    "Pull To Refresh",
                    "Dashboard"
                )
            },
            { viewModel.saveWidgetList(it) },
            { widget ->
                when (widget) {
                    // With enrollmentState StartNow, the button URL is opened through the view
                    // model, or nothing happens if it is null. Any other state goes to the
                    // onboarding list, and with no widget data nothing happens.
                    Widget.Onboarding -> {
                        val onboardingData = data.onboardingWidgetData?.data
                        if (onboardingData != null) {
                            if (onboardingData.enrollmentState == "StartNow") {
                                onboardingData.buttonInformation.buttonActionUrl
                                    ?.let { viewModel.openOnboardingWebLink(it) }
                            } else {
                                navController.navigate("OnboardingListRoute")
                            }
                        }
                    }
                    // The callback fires only when both the paycheck data and its eventId are
                    // present.
                    Widget.Paycheck -> {
                        data.paycheckWidgetData?.data
                            ?.eventId
                            ?.let(onPaycheckWidgetClicked)
                    }
                    Widget.Punch -> { onPunchWidgetClicked() }
                    Widget.Retirement -> { onRetirementWidgetClicked() }
                    Widget.AimsPto -> { onAimsPtoWidgetClicked() }
                    Widget.ItaPto -> { onItaPtoWidgetClicked() }
                    Widget.Fsa -> { onFsaWidgetClicked() }
                    Widget.Covid -> { onWidgetClickedLegacy(context, widget, data) }
                    else -> {}
                }
                // Logged for every widget click, including widgets whose branch did nothing.
                tracker.trackEvent("Dashboard Widget", "Select", widget.trackingLabel)
            },
            { viewModel.toggleBalanceVisibility() },
            { viewModel.getInboxItemDetails(it) },
            { viewModel.setInboxItemRead(it, false) },
            { handleAnnouncementWebLink(tracker, context, it) },
            {
                // Falls back to the onboarding list when no URL is given or openOnboardingWebLink
                // returns null.
                if (it == null || viewModel.openOnboardingWebLink(it) == null) {
                    navController.navigate("OnboardingListRoute")
                }
            },
            { tracker.trackEvent("Dashboard Widget", "Swiped", it) },
            tracker::trackScreenView
        )
    }
}
