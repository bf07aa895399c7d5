/*
 * Wraps a modifier in clickable with no indication, so a tap on an enabled element runs
 * NoRippleClickableAction, which hands the document's action URL to onWebLinkClicked.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.raltavo.escmobile.model.dashboard.OnboardingWidget

/**
 * Clickable without a ripple indication
 */
class NoRippleClickable(
    private val enabled: Boolean,
    private val onWebLinkClicked: (String) -> Unit,
    private val document: OnboardingWidget.Document,
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        // remember keeps one interaction source across recompositions, so invoke must run in a
        // composable context such as composed.
        val interactionSource = remember { MutableInteractionSource() }
        return composed.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClickLabel = null,
            role = null,
            onClick = NoRippleClickableAction(onWebLinkClicked, document)
        )
    }
}
