/*
 * Aligns an element's text baseline with the title's baseline and places its end 16dp from the
 * parent's end, so the two texts line up on one row.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemTitleLayout(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        baseline.linkTo(title.baseline)
        end.linkTo(parent.end, margin = 16.dp)
    }
}
