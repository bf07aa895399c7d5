/*
 * Places an element 4dp below the recipient reference and aligned to its start, keeping 24dp above
 * the parent's bottom.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class RecipientConstraint(
    private val recipient: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(recipient.bottom, margin = 4.dp)
            start.linkTo(recipient.start)
            bottom.linkTo(parent.bottom, margin = 24.dp)
            end.linkTo(parent.end)
            // The width spans from recipient.start to parent.end, so long content wraps instead of
            // running past the parent.
            width = Dimension.fillToConstraints
        }
    }
}
