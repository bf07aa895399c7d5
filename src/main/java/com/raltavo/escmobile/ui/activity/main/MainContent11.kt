package com.raltavo.escmobile.ui.activity.main

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.benefit.BenefitTab
import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.component.NavigationAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.dashboard.DashboardScreen
import com.raltavo.escmobile.ui.drawer.DrawerRoute

/**
 * Dashboard destination content. It forwards a pending deep-link route once, then shows the
 * dashboard with callbacks that write into the shared states.
 */
internal class MainContent11(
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
     * Delegated, so reads and writes go straight to the caller's MutableState objects, which other
     * screens also see.
     */
    private var deeplinkRouteState by deeplinkRouteState
    private var deeplinkBundleState by deeplinkBundleState

    @Composable
    operator fun invoke(
        @Suppress("unused") animatedScope: AnimatedContentScope,
        currentBackStackEntry: NavBackStackEntry,
    ) {
        // Keyed on Unit, so this runs when the destination enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            deeplinkRouteState?.also {
                navController.navigateTo(
                    state,
                    optionActionState,
                    shouldShowOfflineScreenState,
                    it,
                )
                // Cleared after use so that returning to the dashboard does not repeat the
                // deep-link navigation.
                this@MainContent11.deeplinkRouteState = null
            }
        }

        Box(modifier = Modifier.fillMaxSize())
        // View models are scoped to this back stack entry and cleared when it is popped. Extra
        // detail, such as the paycheck id under "eid" or the FSA tab under "tab", travels through
        // deeplinkBundleState rather than navigation arguments.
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
