/*
 * Same constraints as ItemRowLayout: pinned to the parent's top, start and bottom, with the height
 * filling the span between them.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object SubHeaderRowLayout : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom)
        height = Dimension.fillToConstraints
    }
}
