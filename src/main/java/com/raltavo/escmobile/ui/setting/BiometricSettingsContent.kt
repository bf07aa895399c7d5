/*
 * Shows the biometric settings screen from the loaded setting data. On entry it logs a screen view
 * once and registers a back action titled with the biometric settings string. The enable toggle
 * then takes one of three paths: turn biometrics off directly, start an authentication prompt, or
 * show the not-enrolled dialog.
 */
package com.raltavo.escmobile.ui.setting

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.setting.SettingData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction

/**
 * Expects state.data to be loaded before invoke runs; every !! read throws if it is null.
 */
class BiometricSettingsContent(
    private val state: UiState<SettingData>,
    private val viewModel: SettingViewModel,
    private val tracker: Tracker,
    private val setBackAction: (BackAction) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val startBiometricsAuthentication: State<() -> BiometricPrompt?>,
    private val shouldShowBiometricNotEnrolledDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The Unit key makes tracking run once each time this content enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            trackBiometricsSettingsScreen(tracker)
        }
        // SideEffect runs after every successful recomposition, so the back action is set again
        // each time.
        SideEffect {
            setBackAction(
                BackAction(
                    title = context.getString(R.string.fragment_biometrics_settings_title),
                    onActionClicked = PopBackStackAction(navController),
                )
            )
        }
        BiometricSetupScreen(
            biometricAvailable = state.data!!.biometricAvailable,
            biometricEnabled = state.data!!.config.biometricsEnabled,
            autoStartEnabled = state.data!!.config.biometricsAutoStartEnabled,
            onBiometricEnabledChanged = { enabled ->
                if (!enabled) {
                    // Turning biometrics off needs no authentication.
                    viewModel.setBiometricEnabled(false)
                } else if (state.data!!.biometricEnrolled) {
                    // The State is read at click time, so the latest lambda is called; the
                    // returned prompt is not used here.
                    startBiometricsAuthentication.value()
                } else {
                    // Biometrics cannot be enabled until the user has enrolled one
                    shouldShowBiometricNotEnrolledDialog.value = true
                }
            },
            onAutoStartEnabledChanged = BiometricAutoStartHandler(viewModel),
        )
    }
}
