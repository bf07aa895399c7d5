/*
 * Wraps screen content in a full-size Box and layers a bottom-centred snackbar host and a loading
 * overlay over it. Both are driven by state the caller owns: the SnackbarHostState and the
 * LoadData.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.model.ui.LoadData

@Composable
fun LoadingAndSnackContentWrapper(
    modifier: Modifier = Modifier,
    loadData: LoadData,
    snackHostState: SnackbarHostState,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Box stacks its children in call order, so content sits beneath the snackbar, and
        // LoadingOverlay, drawn last, ends up on top of both.
        content()
        SnackbarHost(
            snackHostState,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp),
            snackbar = { data -> Snackbar(data) }
        )
        LoadingOverlay(loadData)
    }
}
