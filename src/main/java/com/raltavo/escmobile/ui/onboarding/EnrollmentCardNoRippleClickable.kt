/*
 * Builds a Modifier that makes the enrollment card tappable with no visual indication, handing
 * each tap to LaunchFullSite(context); the enabled flag decides whether taps are accepted.
 */
package com.raltavo.escmobile.ui.onboarding

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Makes the enrollment card clickable without a ripple indication. */
class EnrollmentCardNoRippleClickable(
    private val enabled: Boolean,
    private val context: Context,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // remember keeps one interaction source across recompositions instead of creating a new
        // one each time.
        val source = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = source,
            indication = null,
            enabled = enabled,
            onClick = LaunchFullSite(context),
        )
    }
}
