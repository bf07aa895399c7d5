/*
 * Shows the onboarding list destination from the onboarding widget data in the shared dashboard
 * state, and opens web links through the view model. It logs one screen view on entry, sets a back
 * action that navigates up under the onboarding title, and clears the option action.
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
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.onboarding.OnboardingListScreen

internal class DashboardOnboardingContent(
    private val state: UiState<DashboardData>,
    private val tracker: Tracker,
    private val setBackAction: (BackAction) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val setOptionAction: (TopBarAction?) -> Unit,
    private val viewModel: DashboardViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on Unit, so the screen view is logged once per entry into composition rather than
        // on each recomposition.
        LaunchedEffect(Unit) { tracker.trackScreenView("Onboarding List") }
        // Set in SideEffect so the top bar changes only after the composition commits.
        SideEffect {
            setBackAction(BackAction(context.getString(R.string.onboarding_title_text)) { navController.navigateUp() })
            setOptionAction(null)
        }

        Box(modifier = Modifier.fillMaxSize())
        // Without onboarding data there is nothing to show, so leave the screen
        state.data?.onboardingWidgetData?.data?.let { onboardingWidget ->
            OnboardingListScreen(
                data = onboardingWidget,
                onWebLinkClicked = viewModel::openOnboardingWebLink
            )
        } ?: LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so navigating up is attempted once even if this branch
            // recomposes while the data is still null.
            navController.navigateUp()
        }
    }
}
