/*
 * Builds the main settings destination. It logs a screen view, clears any header back action and
 * draws the settings list with a snackbar host laid over its bottom edge. Each settings callback
 * forwards to the view model or navigates to a named route. A push topic change first passes
 * through a notification permission check. A legal link click stores the chosen link in the shared
 * mutable state before navigating to the legal route. state.data must be non-null whenever this
 * composes.
 */
package com.raltavo.escmobile.ui.setting

import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.setting.LegalLinks
import com.raltavo.escmobile.model.setting.SettingData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.shouldShowRationale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingRouteContent(
    private val setBackAction: (BackAction?) -> Unit,
    private val tracker: Tracker,
    private val state: UiState<SettingData>,
    private val viewModel: SettingViewModel,
    private val context: Context,
    private val scope: CoroutineScope,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val navController: NavHostController,
    private val legalLinkState: MutableState<LegalLinks.Link?>
) {

    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Remembered so that one snackbar host state survives recomposition and is shared by the
        // permission callback and the SnackbarHost below.
        val snackHostState = remember { SnackbarHostState() }
        LaunchedEffect(Unit) {
            trackSettingsScreenView(tracker)
        }
        // The top-level settings screen has no back action, so null is published after every
        // recomposition.
        SideEffect { setBackAction(null) }
        Box(modifier = Modifier.fillMaxSize()) {
            SettingContent(
                data = state.data!!,
                biometricsAvailable = state.data!!.biometricAvailable,
                onDemoActiveChanged = SetDemoActiveReference(viewModel),
                onPushTopicChanged = { topic, checked ->
                    // On Android 13+ enabling a topic first needs the notification permission
                    val shouldRequest =
                        checked && Build.VERSION.SDK_INT >= 33 && !state.data!!.notificationsEnabled
                    if (shouldRequest) {
                        // If the permission was requested before and the system reports that a
                        // rationale should be shown, a snackbar explains instead of prompting
                        // again. Otherwise the system permission request is launched.
                        if (
                            state.data!!.config.notificationPermissionRequested &&
                            context.shouldShowRationale(NotificationPermission)
                        ) {
                            // Showing the snackbar suspends, so it runs in the supplied coroutine
                            // scope rather than directly in the callback.
                            scope.launch { showPermissionSnackbar(snackHostState, context) }
                        } else {
                            // In this branch the topic change is not saved here; only the
                            // permission request is started.
                            permissionLauncher.launch(NotificationPermission)
                        }
                    } else {
                        // Reached when a topic is turned off, on API levels below 33, or when
                        // notifications are already enabled.
                        viewModel.savePushTopic(topic, checked)
                    }
                },
                onDashboardSetupClicked = { navController.navigate("DashboardSetupRoute") },
                onDashboardBalanceVisibilityChanged = SetDashboardBalanceVisibilityReference(viewModel),
                onBiometricSetupClicked = { navController.navigate("BiometricSetupRoute") },
                onScreenshotEnabledChanged = SetScreenshotEnabledReference(viewModel),
                onLegalLinkClicked = {
                    legalLinkState.value = it
                    navController.navigate("LegalRoute")
                }
            )
            // Declared after SettingContent inside the Box, so it draws above the list, 12 dp from
            // the bottom.
            SnackbarHost(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp),
                hostState = snackHostState,
                snackbar = { data -> Snackbar(snackbarData = data) }
            )
        }
    }
}
