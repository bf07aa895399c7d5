/*
 * Places a text between an indicator icon and the status element: 8dp after the icon and 16dp
 * before the status, vertically centered on the status.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class StatusTextConstraint(
    private val indicatorIcon: ConstrainedLayoutReference,
    private val requestStatus: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(indicatorIcon.end, margin = 8.dp)
            end.linkTo(requestStatus.start, margin = 16.dp)

            // The text fills the space between those anchors, so long text wraps instead of
            // overlapping the status.
            width = Dimension.fillToConstraints

            centerVerticallyTo(requestStatus)
        }
    }
}
