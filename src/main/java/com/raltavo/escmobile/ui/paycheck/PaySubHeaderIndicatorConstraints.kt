/*
 * Constrains a sub-header element to sit 8dp after the given indicator's end, inset 6dp from its
 * parent's top and bottom.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PaySubHeaderIndicatorConstraints(
    private val indicator: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Linking both top and bottom to the parent with equal margins centers the element
        // vertically.
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 6.dp)
        constrainAs.start.linkTo(indicator.end, margin = 8.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 6.dp)
    }
}
