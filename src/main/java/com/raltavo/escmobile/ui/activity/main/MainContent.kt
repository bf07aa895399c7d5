/*
 * Builds the main screen body: a NavHost that maps each drawer route to its screen, a loading
 * overlay over it, demo and offline banners stacked below it, and a full-screen offline panel
 * drawn over everything when requested. The MutableState holders passed in are shared with the
 * destinations, which write top bar option actions, back actions, load state and deeplink bundles
 * into them for the caller to read. DashboardDestination, the start destination, consumes a
 * pending deeplink route once and navigates there, then clears it. Dashboard tiles navigate
 * through navigateTo and may also leave a bundle for the target screen in deeplinkBundle.
 */
package com.raltavo.escmobile.ui.activity.main

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.benefit.BenefitTab
import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.component.LoadingOverlay
import com.raltavo.escmobile.ui.component.NavigationAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.dashboard.DashboardScreen
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import com.raltavo.escmobile.ui.theme.colorBlueLighter
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * The outer Box holds the content Column and, composed after it, the optional offline panel, so
 * the panel covers the whole padded area, banners included.
 */
@Composable
fun MainContent(
    paddingValues: PaddingValues,
    state: UiState<MainData>,
    shouldShowOffline: MutableState<Boolean>,
    navController: NavHostController,
    activity: MainActivity,
    deeplinkRoute: MutableState<DrawerRoute?>,
    optionAction: MutableState<TopBarAction?>,
    backAction: MutableState<NavigationAction?>,
    loadData: MutableState<LoadData?>,
    deeplinkBundle: MutableState<Bundle?>,
    currentRoute: MutableState<DrawerRoute>
) {
    Box(modifier = Modifier.padding(paddingValues = paddingValues)) {
        Column {
            // weight(1f) gives the navigation area all the height the banners leave free, so a
            // visible banner shrinks the screen content instead of overlapping it.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                // With Dashboard as the start destination, a pending deeplinkRoute is only acted
                // on once DashboardDestination composes and its effect runs.
                NavHost(
                    navController = navController,
                    startDestination = DrawerRoute.Dashboard.route,
                    modifier = Modifier.fillMaxSize()
                ) {
                    composable(route = DrawerRoute.Dashboard.route) {
                        // The destination object is built inside the entry's content lambda and
                        // then invoked with the AnimatedContentScope receiver and the back stack
                        // entry; the other class-style destinations below use the same call shape.
                        DashboardDestination(
                            activity,
                            deeplinkRoute,
                            state,
                            navController,
                            optionAction,
                            shouldShowOffline,
                            backAction,
                            loadData,
                            deeplinkBundle
                        )(this, it)
                    }
                    composable(route = DrawerRoute.Profile.route) {
                        ProfileScreen(activity, optionAction, loadData)
                    }
                    composable(route = DrawerRoute.Paychecks.route) {
                        PaychecksScreen(activity, optionAction, deeplinkBundle, backAction, loadData)
                    }
                    composable(route = DrawerRoute.Benefits.route) {
                        BenefitsScreen(activity, optionAction, deeplinkBundle, backAction, loadData)
                    }
                    composable(route = DrawerRoute.Retirement401k.route) {
                        Retirement401kScreen(activity, optionAction, loadData)
                    }
                    composable(route = DrawerRoute.AimsPto.route) {
                        PtoScreenContent(activity, optionAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.Performance.route) {
                        PerformanceScreenContent(activity, optionAction, deeplinkBundle, backAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.CovidStatus.route, content = MainActivityComposables.emptyDestination)
                    composable(route = DrawerRoute.TimePunch.route) {
                        PunchScreenContent(activity, optionAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.Timesheet.route) {
                        TimesheetScreenContent(activity, optionAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.TimeManagement.route) {
                        TimeManagementDestination(activity, optionAction, backAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.TimeOffIta.route) {
                        TimeOffRequestDestination(activity, optionAction, backAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.TimeOffApproval.route) {
                        TimeOffApprovalDestination(activity, optionAction, backAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.PayrollApproval.route) {
                        PayrollDestination(activity, optionAction, deeplinkBundle, backAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.Contacts.route) {
                        ContactDestination(activity, optionAction, loadData)(this, it)
                    }
                    composable(route = DrawerRoute.Settings.route) {
                        SettingsScreen(activity, optionAction, backAction, loadData)
                    }
                }
                // Composed after the NavHost in the same Box, so the overlay draws above the
                // current destination; a null loadData is treated as LoadData.None.
                LoadingOverlay(loadData.value ?: LoadData.None)
            }

            // Because background comes before alpha in the chain, the blue fill stays fully opaque
            // and only the padded content drawn after it is faded to 80%.
            val demoBanner = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorBlueLighter)
                .alpha(0.8f)
                .padding(4.dp)
            // Shown only when demoActive is exactly true; a null data or config hides the banner.
            AnimatedVisibility(
                visible = state.data?.config?.demoActive == true,
                modifier = demoBanner,
                content = MainActivityComposables.demoModeText)

            val offlineBanner = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorRed)
                .alpha(0.8f)
                .padding(8.dp)
            // Shown only when connectivity is known to be false and demo mode is off, so the demo
            // and offline banners never appear together; null data hides it.
            AnimatedVisibility(
                visible = state.data?.isConnected == false && !state.data.config.demoActive,
                modifier = offlineBanner) {
                // The banner content gets currentRoute and is invoked with the AnimatedVisibility
                // scope as its receiver.
                OfflineBannerContent(state, currentRoute)(this)
            }
        }
        // The full-screen panel depends only on shouldShowOffline, not on isConnected, and its
        // white background hides everything beneath it while it is up.
        if (shouldShowOffline.value) {
            // Keyed on isConnected, so the effect is cancelled and restarted each time
            // connectivity changes, including changes to or from null, and
            // hideOfflineScreenWhenConnected runs again with the current state and the flag
            // holder.
            LaunchedEffect(state.data?.isConnected) {
                hideOfflineScreenWhenConnected(state, shouldShowOffline)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorWhite),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is decorative; the text below carries the message, hence no content
                // description.
                Image(
                    painter = painterResource(id = R.drawable.ic_offline),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp),
                    colorFilter = ColorFilter.tint(colorGreyLighter)
                )
                Text(
                    text = stringResource(id = R.string.offline_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

/**
 * Bundles the shared state holders the dashboard needs so that its callbacks can navigate and
 * publish top bar, back and loading state.
 */
internal class DashboardDestination(
    private val activity: MainActivity,
    deeplinkRouteState: MutableState<DrawerRoute?>,
    private val state: UiState<MainData>,
    private val navController: NavHostController,
    private val optionActionState: MutableState<TopBarAction?>,
    private val shouldShowOfflineScreenState: MutableState<Boolean>,
    private val backActionState: MutableState<NavigationAction?>,
    private val loadDataState: MutableState<LoadData?>,
    deeplinkBundleState: MutableState<Bundle?>,
) {
    /**
     * Delegating with by makes reads and writes go straight to the caller's MutableState, so
     * assigning null here clears the shared pending deeplink.
     */
    private var deeplinkRouteState by deeplinkRouteState
    private var deeplinkBundleState by deeplinkBundleState

    @Composable
    operator fun invoke(
        @Suppress("unused") animatedScope: AnimatedContentScope,
        currentBackStackEntry: NavBackStackEntry,
    ) {
        // Keyed on Unit, the effect runs once each time this destination enters composition. For
        // example, with deeplinkRoute set to Paychecks, it navigates to Paychecks and clears the
        // route; when the user later comes back to the dashboard, the effect runs again but finds
        // null and does nothing.
        LaunchedEffect(Unit) {
            deeplinkRouteState?.also {
                navController.navigateTo(
                    state,
                    optionActionState,
                    shouldShowOfflineScreenState,
                    it,
                )
                // Without clearing, each return to the dashboard would navigate to the deeplinked
                // route again.
                this@DashboardDestination.deeplinkRouteState = null
            }
        }

        Box(modifier = Modifier.fillMaxSize())
        // Passing the back stack entry as the ViewModelStoreOwner scopes the dashboard's
        // ViewModels to this navigation entry, not to the activity.
        DashboardScreen(
            viewModelStoreOwner = currentBackStackEntry,
            viewModelFactory = activity.viewModelFactory,
            onBackAction = { backActionState.value = it },
            onOptionAction = { optionActionState.value = it },
            onLoadData = { loadDataState.value = it },
            biometricsUtil = activity.biometricsUtil,
            tracker = activity.tracker,
            onTimePunchClick = {
                navController.navigateTo(
                    state, optionActionState, shouldShowOfflineScreenState, DrawerRoute.TimePunch
                )
            },
            onPaychecksClick = { paycheckId ->
                navController.navigateTo(
                    state, optionActionState, shouldShowOfflineScreenState, DrawerRoute.Paychecks
                )
                deeplinkBundleState = bundleOf("eid" to paycheckId)
            },
            onFsaClick = {
                navController.navigateTo(
                    state, optionActionState, shouldShowOfflineScreenState, DrawerRoute.Benefits
                )
                deeplinkBundleState = bundleOf("tab" to BenefitTab.FsaTab)
            },
            onRetirement401kClick = {
                navController.navigateTo(
                    state, optionActionState, shouldShowOfflineScreenState, DrawerRoute.Retirement401k
                )
            },
            onAimsPto = {
                navController.navigateTo(
                    state, optionActionState, shouldShowOfflineScreenState, DrawerRoute.AimsPto
                )
            },
            onTimeOffItaClick = {
                navController.navigateTo(
                    state, optionActionState, shouldShowOfflineScreenState, DrawerRoute.TimeOffIta
                )
            },
        )
    }
}
