package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorAccent

/**
 * The app's indeterminate loading indicator, a spinner in the accent color.
 */
@Composable
fun RaltavoLoadingSpinner(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.size(48.dp),
        color = colorAccent,
        strokeWidth = 4.dp,
    )
}
