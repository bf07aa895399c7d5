/*
 * Holds one snackbar renderer that shows the message and the nullable action label, and passes an
 * action press back through performAction.
 */
package com.raltavo.escmobile.ui.setting

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

import com.raltavo.escmobile.ui.component.Snack

object `ComposableSingletons$SettingScreenKt` {

    // Snackbar content for the settings screen
    internal var lambda_1: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Snack(snackbarData.message, snackbarData.actionLabel) {
            snackbarData.performAction()
        }
    }
}
