/*
 * Holds one shared composable lambda, lambda1, that draws the filled fullscreen icon tinted
 * colorPrimary.
 */
package com.raltavo.escmobile.ui.benefit

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.runtime.Composable
import com.raltavo.escmobile.ui.theme.colorPrimary

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsBenefitScreen {
    val lambda1 =
        @Composable
        {
            // contentDescription is null, so accessibility services skip this icon.
            Icon(imageVector = Icons.Filled.Fullscreen, contentDescription = null, tint = colorPrimary)
        }
}
