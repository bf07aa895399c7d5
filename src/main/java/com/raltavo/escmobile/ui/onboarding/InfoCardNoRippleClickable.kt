/*
 * Builds a Modifier that makes the info card value tappable without a ripple, routing taps through
 * InfoCardClickAction to onValueClicked.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Makes the info card value clickable without a ripple indication. */
class InfoCardNoRippleClickable(
    private val enabled: Boolean,
    private val onValueClicked: (() -> Unit)?,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val source = remember { MutableInteractionSource() }
        // With enabled true and a null callback, taps are still accepted but InfoCardClickAction
        // does nothing with them.
        return modifier.clickable(
            interactionSource = source,
            indication = null,
            enabled = enabled,
            onClick = InfoCardClickAction(onValueClicked),
        )
    }
}
