/*
 * Holds the composable lambdas the main activity draws for snackbars, an empty navigation
 * destination and a demo-mode label. They are internal vars, so code in the module can swap them;
 * snackbarHost reads snackbar each time it composes, so replacing snackbar changes how hosted
 * snackbars look.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavBackStackEntry

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.Snack
import com.raltavo.escmobile.ui.theme.colorWhite

object MainActivityComposables {
    /**
     * Passes only the message text to Snack; action label and duration in the data are not used
     * here.
     */
    internal var snackbar: @Composable (SnackbarData) -> Unit = { data ->
        Snack(data.message)
    }
    /**
     * Every snackbar shown through this host state renders via snackbar.
     */
    internal var snackbarHost: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
        SnackbarHost(hostState = snackbarHostState, snackbar = snackbar)
    }
    /**
     * Draws nothing, whatever back stack entry it receives.
     */
    internal var emptyDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    }
    /**
     * Being an AnimatedVisibilityScope extension, this can only be called inside
     * AnimatedVisibility content; it centers the text in body2 style with the color set to
     * colorWhite.
     */
    internal var demoModeText: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.demo_mode_text),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(color = colorWhite),
        )
    }
}
