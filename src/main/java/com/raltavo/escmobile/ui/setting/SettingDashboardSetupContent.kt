/*
 * Renders the dashboard setup destination from the loaded settings state. When the content enters
 * composition it logs one screen view. After each recomposition it publishes a header back action
 * whose click pops the back stack. It passes the stored widget settings to the screen, and any
 * changed widget list goes to the view model for saving.
 */
package com.raltavo.escmobile.ui.setting

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.setting.SettingData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction

class SettingDashboardSetupContent(
    private val state: UiState<SettingData>,
    private val viewModel: SettingViewModel,
    private val tracker: Tracker,
    private val setBackAction: (BackAction?) -> Unit,
    private val context: Context,
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        LaunchedEffect(Unit) { tracker.trackScreenView("Dashboard Setup") }
        // SideEffect runs after every successful recomposition, so the header title and back
        // action are published again each time this content recomposes.
        SideEffect {
            setBackAction(
                BackAction(
                    title = context.getString(R.string.dashboard_setup_header_text),
                    onActionClicked = PopBackStackAction(navController)
                )
            )
        }

        // Requires state.data to be loaded; if it is null, the non-null assertion throws here.
        DashboardSetupScreen(
            widgetSettings = state.data!!.config.widgetSettings,
            onWidgetListChanged = viewModel::saveWidgetList
        )
    }
}
