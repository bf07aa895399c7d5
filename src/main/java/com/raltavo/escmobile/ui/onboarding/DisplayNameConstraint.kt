package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Anchored right after indicatorIcon to fill the space between the icon and status text
 * sized to fill all the remaining space not consumed by the status text
 */
internal class DisplayNameConstraint(
    private val indicatorIcon: ConstrainedLayoutReference,
    private val status: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(indicatorIcon.end, margin = 16.dp)
            top.linkTo(parent.top)
            end.linkTo(status.start, margin = 16.dp)
            // The width is whatever is left between 16dp after the icon and 16dp before the status
            // text. The status keeps its own width, so a long name is squeezed or ellipsized
            // instead of the status.
            width = Dimension.fillToConstraints
        }
    }
}
