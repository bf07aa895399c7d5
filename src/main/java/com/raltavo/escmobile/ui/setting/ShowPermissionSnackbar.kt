/*
 * Prompts the user to enable notification permission in a snackbar with an open action.
 */
package com.raltavo.escmobile.ui.setting

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.requestPermissionsInSettings

suspend fun showPermissionSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    // Returns early while another snackbar is shown, so repeated calls don't queue duplicate
    // prompts.
    if (snackbarHostState.currentSnackbarData != null) return
    val message = context.getString(R.string.enable_notification_permission_in_settings)
    val action = context.getString(R.string.open_btn_text)

    val snackbarResult = snackbarHostState.showSnackbar(message, action)
    // showSnackbar suspends until the snackbar is dismissed or its action is tapped; only a tap
    // opens settings.
    if (snackbarResult == SnackbarResult.ActionPerformed) {
        context.requestPermissionsInSettings()
    }
}
