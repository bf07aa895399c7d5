/*
 * Suspending hook for route selection that passes a snapshot of the current route, not the
 * MutableState itself, to the activity's shouldGoLegacyOnRouteSelected.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.runtime.MutableState

import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.drawer.DrawerRoute

internal suspend fun onRouteSelected(
    activity: MainActivity,
    state: UiState<MainData>,
    viewModel: MainViewModel,
    currentRoute: MutableState<DrawerRoute>,
) {
    activity.shouldGoLegacyOnRouteSelected(state, viewModel, currentRoute.value)
}
