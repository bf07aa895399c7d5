/*
 * Constrains an element to start at the parent's start and to stretch from the separator's bottom
 * down to the parent's bottom.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class HeaderSeparatorLayout(private val separator: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(separator.bottom)
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom)
        // fillToConstraints makes the height span exactly that gap.
        height = Dimension.fillToConstraints
    }
}
