/*
 * Renders the navigation drawer with the menu from the loaded config and the current route
 * highlighted, and turns each selection into an action once the drawer closes. Picking the route
 * that is already current only closes the drawer. FullSite and LogOff run side effects with
 * tracking instead of navigating, and every other route goes through navigateTo with the shared
 * option-action and offline-screen states.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.component.launchFullSite
import com.raltavo.escmobile.ui.drawer.Drawer
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MainDrawerContent(
    private val state: UiState<MainData>,
    private val currentRouteState: MutableState<DrawerRoute>,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val activity: MainActivity,
    private val viewModel: MainViewModel,
    private val navController: NavHostController,
    private val optionActionState: MutableState<TopBarAction?>,
    private val shouldShowOfflineScreenState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(@Suppress("unused") columnScope: ColumnScope) {
        // Before data or config has loaded, the menu is null and is passed on to Drawer as null.
        val menu = state.data?.config?.drawerMenu
        Drawer(
            drawerMenu = menu,
            selectedRoute = currentRouteState.value,
        ) { route ->
            scope.launch {
                // Short pause before the drawer is closed
                delay(50)
                scaffoldState.drawerState.close()
                // Checked after closing, so picking the current route still closes the drawer but
                // does not navigate to the same screen again.
                if (route == currentRouteState.value) return@launch
                when (route) {
                    DrawerRoute.FullSite -> {
                        // The screen view is tracked only when launchFullSite returns a non-null
                        // result.
                        activity.launchFullSite()?.also {
                            activity.tracker.trackScreenView("Full Site")
                        }
                    }

                    DrawerRoute.LogOff -> {
                        // Logging off ends the session through the view model and records it with
                        // the tracker; no navigation happens here.
                        viewModel.closeSession()
                        activity.tracker.trackEvent("Login", "Log Off", "Log Off")
                        activity.tracker.track("logoff")
                    }

                    else -> navController.navigateTo(state, optionActionState, shouldShowOfflineScreenState, route)
                }
            }
        }
    }
}
