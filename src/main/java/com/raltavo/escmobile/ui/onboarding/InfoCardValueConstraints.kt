package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Places the value between the given reference and the parent's bottom, next to the icon. */
internal class InfoCardValueConstraints(
    private val value: ConstrainedLayoutReference,
    private val icon: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Centered vertically between the bottom of the passed reference and the parent's bottom.
        constrainAs.linkTo(value.bottom, constrainAs.parent.bottom)
        // The same 8.dp offset as the header keeps both texts aligned.
        constrainAs.start.linkTo(icon.end, margin = 8.dp)
    }
}
