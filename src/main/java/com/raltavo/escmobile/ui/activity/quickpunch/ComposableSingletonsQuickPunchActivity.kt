/*
 * Supplies a composable snackbar renderer that shows a SnackbarData's message through Snack.
 */
package com.raltavo.escmobile.ui.activity.quickpunch

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.raltavo.escmobile.ui.component.Snack

internal val quickPunchSnackLambda: @Composable (SnackbarData) -> Unit = { it ->
    Snack(it.message)
}
