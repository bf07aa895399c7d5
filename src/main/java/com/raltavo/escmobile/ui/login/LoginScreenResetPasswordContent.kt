/*
 * Builds the reset-password destination. It reads the pending action, the loading flag and the
 * error message from the login state and passes them to ResetPasswordScreen, whose callbacks
 * either call the view model or navigate back.
 */
package com.raltavo.escmobile.ui.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.start.LoginData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker

internal class LoginScreenResetPasswordContent(
    private val state: UiState<LoginData>,
    private val viewModel: LoginViewModel,
    private val tracker: Tracker,
    private val navController: NavHostController,
    private val username: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Sent once each time this destination enters composition.
        LaunchedEffect(Unit) { tracker.trackScreenView("Reset Password") }
        // Login data must be present here, because a null state.data throws.
        val action = state.data!!.action
        val loading = state.loadData.loading
        val message = state.loadData.info?.message
        // Reset sends the current value of the shared username together with both passwords. Back
        // first navigates up and then logs a cancel event.
        ResetPasswordScreen(
            action = action,
            loading = loading,
            errorMessage = message,
            onBackClicked = {
                navController.navigateUp()
                tracker.trackEvent(
                    "Login", "Reset Expired Credentials", "Cancel"
                )
            },
            onResetClicked = { current, new ->
                viewModel.resetPassword(username.value, current, new)
            },
            onActionTaken = { viewModel.clearAction() }
        )
    }
}
