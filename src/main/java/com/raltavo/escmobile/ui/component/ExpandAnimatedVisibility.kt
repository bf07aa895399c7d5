/*
 * Gives AnimatedVisibility a fixed enter and exit animation, so callers supply only the visibility
 * flag and content. Appearing content grows downward from its top edge while fading in, and
 * disappearing content shrinks back toward the top while fading out.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ExpandAnimatedVisibility(
    modifier: Modifier = Modifier,
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter =
        expandVertically(
            expandFrom = Alignment.Top
        ) + fadeIn(),
        exit =
        shrinkVertically(
            shrinkTowards = Alignment.Top
        ) + fadeOut()
    ) {
        // Content runs in AnimatedVisibilityScope, so it can add its own per-child animations.
        content()
    }
}
