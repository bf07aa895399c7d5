package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Places the header between the parent's top and the given reference, next to the icon. */
internal class InfoCardHeaderConstraints(
    private val header: ConstrainedLayoutReference,
    private val icon: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Centered vertically between the parent's top and the top of the passed reference.
        constrainAs.linkTo(constrainAs.parent.top, header.top)
        // The 8.dp gap after the icon matches InfoCardValueConstraints, so both texts share one
        // start edge.
        constrainAs.start.linkTo(icon.end, margin = 8.dp)
    }
}
