/*
 * Renders the centered, full-width white banner text shown while offline, picking its message from
 * the current drawer route and the loaded configuration.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import com.raltavo.escmobile.ui.theme.colorWhite

internal class OfflineBannerContent(
    private val state: UiState<MainData>,
    private val currentRoute: MutableState<DrawerRoute>
) {

    @Composable
    operator fun invoke(
        animatedVisibility: AnimatedVisibilityScope
    ) {
        // Reading currentRoute.value during composition subscribes the banner to route changes, so
        // the text updates when the drawer route switches.
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = stringResource(
                if (currentRoute.value == DrawerRoute.TimePunch && state.data?.config?.hasOfflinePunch == true) {
                    R.string.offline_punch_banner_text
                } else {
                    R.string.offline_banner_text
                }
            ),
            style = MaterialTheme.typography.body2.copy(
                color = colorWhite
            )
        )
    }
}
