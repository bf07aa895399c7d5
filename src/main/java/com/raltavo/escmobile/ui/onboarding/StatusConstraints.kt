/*
 * Places the display-name text between the icon and the status text: 16dp after the icon, 16dp
 * before the status, and aligned to the parent's top. fillToConstraints gives it exactly that gap
 * as its width, so long names wrap instead of overlapping the status.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class StatusConstraints(
    private val indicatorIcon: ConstrainedLayoutReference,
    private val status: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(indicatorIcon.end, margin = 16.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(status.start, margin = 16.dp)
        constrainAs.width = Dimension.fillToConstraints
    }
}
