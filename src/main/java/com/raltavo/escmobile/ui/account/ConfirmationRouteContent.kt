/*
 * Wraps the confirmation screen as a navigation destination. invoke receives the animation scope
 * and the back stack entry but uses neither; it renders ConfirmationContent with the fixed state
 * and activation callback and forwards screen views to the tracker.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.raltavo.escmobile.model.account.AccountActivationData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker

class ConfirmationRouteContent(
    private val state: UiState<AccountActivationData>,
    private val onAccountActivated: () -> Unit,
    private val tracker: Tracker
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ConfirmationContent(
            state = state,
            onAccountActivated = onAccountActivated,
            onTrackScreenView = { tracker.trackScreenView(it) }
        )
    }
}
