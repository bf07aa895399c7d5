/*
 * Holds one composable lambda that draws a 32 dp grey close icon; storing it in an object val
 * means every use shares a single lambda instance.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorGrey

internal object OnboardingStartScreenSingletons {
    val lambda_1 = @Composable {
        // With contentDescription null, accessibility services treat the icon as decorative.
        Icon(
            modifier = Modifier.size(32.dp),
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = colorGrey
        )
    }
}
