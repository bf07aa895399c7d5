/*
 * Shows an 8 dp indeterminate circular spinner in colorBlueLight.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorBlueLight

@Composable
fun AnimatedVisibilityScope.GimbalAccessProgressIndicator() {
    CircularProgressIndicator(
        modifier = Modifier.size(8.dp),
        color = colorBlueLight
    )
}
