/*
 * A single shared constraint block that pins an element to the parent's top, start and bottom and
 * stretches its height to fill that span.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ItemRowLayout : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom)
        height = Dimension.fillToConstraints
    }
}
