/*
 * Adds click handling to a modifier with no indication, so taps produce no ripple; the enabled
 * flag turns clicking on or off, and each tap goes to OpenLinkAction.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.raltavo.escmobile.model.dashboard.OnboardingWidget

class NoRippleClickableModifier(
    private val enabled: Boolean,
    private val onWebLinkClicked: (String) -> Unit,
    private val document: OnboardingWidget.Document
) {
    @Composable
    operator fun invoke(thisComposed: Modifier): Modifier {
        // Remembered so the same source survives recomposition, which requires invoke to run
        // inside composition.
        val interactionSource = remember { MutableInteractionSource() }
        return thisComposed.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = OpenLinkAction(onWebLinkClicked, document)
        )
    }
}
