/*
 * Picks the fade timing for a Boolean-driven transition: a quick 30 ms tween when opening.
 */
package com.raltavo.escmobile.ui.timemanagement

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

@Composable
fun topSelectorAlphaSpec(
    segment: Transition.Segment<Boolean>,
): FiniteAnimationSpec<Float> {
    // Every other segment, including true to false, uses 75 ms.
    return if (segment.run { false isTransitioningTo true })
        tween(durationMillis = 30) else
        tween(durationMillis = 75)
}
