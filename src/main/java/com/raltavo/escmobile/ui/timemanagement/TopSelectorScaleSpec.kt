/*
 * Picks the scale timing for a Boolean-driven transition: opening (false to true) grows over 120
 * ms with decelerating easing.
 */
package com.raltavo.escmobile.ui.timemanagement

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

@Composable
fun topSelectorScaleSpec(
    segment: Transition.Segment<Boolean>,
): FiniteAnimationSpec<Float> {
    // Any other segment holds its value for 374 ms and then jumps within 1 ms, finishing at 375
    // ms.
    return if (segment.run { false isTransitioningTo true })
        tween(durationMillis = 120, easing = LinearOutSlowInEasing) else
        tween(durationMillis = 1, delayMillis = 374)
}
