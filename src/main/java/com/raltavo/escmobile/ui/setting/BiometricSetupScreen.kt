/*
 * Draws a scrollable settings page with two biometric switches on a white block and a caption
 * below. It keeps no state, so the caller owns all three flags and must pass changes from the
 * callbacks back in for the switches to move.
 */
package com.raltavo.escmobile.ui.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun BiometricSetupScreen(
    biometricAvailable: Boolean,
    biometricEnabled: Boolean,
    autoStartEnabled: Boolean,
    onBiometricEnabledChanged: (Boolean) -> Unit,
    onAutoStartEnabledChanged: (Boolean) -> Unit,
) =
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = colorWhite)
        ) {
            // Shown off whenever biometrics are unavailable, even if the stored flag is true, so
            // the caller's flag can differ from what the user sees.
            SettingSwitch(
                title = stringResource(id = R.string.preference_biometrics_title),
                isChecked = biometricAvailable && biometricEnabled,
                onCheckedChanged = onBiometricEnabledChanged,
            )
            // Follows the first switch: with availability true, enabled false and auto-start true,
            // it shows unchecked and disabled, while the auto-start flag itself is left as it is.
            SettingSwitch(
                title = stringResource(id = R.string.preference_biometrics_auto_start_title),
                isChecked = autoStartEnabled && biometricAvailable && biometricEnabled,
                isEnabled = biometricAvailable && biometricEnabled,
                onCheckedChanged = onAutoStartEnabledChanged,
            )
        }

        Text(
            text = stringResource(id = R.string.biometrics_disclaimer_text),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.caption,
        )
    }
