/*
 * Click modifier that runs the callback with no press indication, such as a ripple.
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noRippleClickable(enabled: Boolean, onClick: () -> Unit): Modifier = composed {
    // composed gives each modified element its own remembered interaction source, and indication =
    // null removes the press feedback.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
        enabled = enabled
    )
}
