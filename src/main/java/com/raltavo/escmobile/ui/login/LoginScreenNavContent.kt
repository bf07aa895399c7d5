/*
 * Builds the login destination for a navigation host. The class holds the login state, the
 * username and forgot-link state holders, the view model and the callbacks, and its invoke
 * composes LoginContent from them. User input goes back out in three ways: by writing the username
 * state, by calling view model methods, or by navigating to "ForgotRoute" or "ResetPasswordRoute".
 * Each forgot-link click and each contact dial also sends analytics events.
 */
package com.raltavo.escmobile.ui.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.start.LoginData
import com.raltavo.escmobile.model.start.LoginType
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.util.BiometricsUtil

/**
 * username and forgotLink are state holders that the caller passes in, so writes made here reach
 * every reader of the same instance.
 */
internal class LoginScreenNavContent(
    private val state: UiState<LoginData>,
    private val loginType: LoginType,
    private val username: MutableState<String>,
    private val biometricsUtil: BiometricsUtil,
    private val viewModel: LoginViewModel,
    private val onActivateAccountClicked: () -> Unit,
    private val onQuickPunchClicked: () -> Unit,
    private val onLoginCompleted: (forget: Boolean, store: Boolean) -> Unit,
    private val tracker: Tracker,
    private val context: Context,
    private val navController: NavHostController,
    private val forgotLink: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Because the key is Unit, the screen view is sent once when this destination enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) { tracker.trackScreenView("Login") }
        // The contact link goes into an ACTION_DIAL intent, which opens the dialer with the number
        // filled in but does not place the call. The forgot link is stored in forgotLink before
        // navigating. It counts as a username request only if it contains "forgotusername"; any
        // other link is tracked as "Password" in both events.
        LoginContent(
            loginData = state.data,
            loading = state.loadData.loading,
            loginType = loginType,
            username = username.value,
            onUsernameUpdated = { username.value = it },
            biometricsUtil = biometricsUtil,
            disableBiometrics = viewModel::disableBiometrics,
            login = viewModel::login,
            onContactRaltavo = { link ->
                tracker.trackEvent("Login", "Contact Raltavo", "Contact Center:Phone")
                context.startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse(link)))
            },
            onActivateAccountClicked = onActivateAccountClicked,
            onQuickPunchClicked = onQuickPunchClicked,
            onForgotLinkClicked = { link ->
                forgotLink.value = link
                navController.navigate(
                    "ForgotRoute"
                )
                val isUsername = link.contains("forgotusername")
                tracker.trackEvent(
                    "Login", "Reset Credentials",
                    if (isUsername) "Username" else "Password"
                )
                tracker.track(
                    "login_help", "field_name",
                    if (isUsername) {
                        "Username"
                    } else "Password"
                )
            },
            onResetPasswordClicked = {
                navController.navigate("ResetPasswordRoute")
            },
            onLoginCompleted = onLoginCompleted,
            clearAction = viewModel::clearAction
        )
    }
}
