/*
 * Shows an error message as red body2 text on a full-width white strip with 16dp padding. The
 * resource-id overload only resolves the string and passes it to the text overload, so both render
 * the same way.
 */
package com.raltavo.escmobile.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun ErrorFooter(@StringRes id: Int) {
    // stringResource reads from the current composition's resources, so the text follows locale or
    // configuration changes.
    ErrorFooter(stringResource(id))
}

@Composable
fun ErrorFooter(text: String) {
    Box(
        Modifier.fillMaxWidth()
            .background(colorWhite)
            .padding(16.dp)
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body2.copy(color = colorRed)
        )
    }
}
