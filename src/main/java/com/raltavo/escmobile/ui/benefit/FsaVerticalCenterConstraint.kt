/*
 * Centres a composable vertically within its parent and pins its end to the parent's end, leaving
 * its start unconstrained.
 */
package com.raltavo.escmobile.ui.benefit

import androidx.constraintlayout.compose.ConstrainScope

internal object FsaVerticalCenterConstraint : ((ConstrainScope) -> Unit) {
    override fun invoke(p1: ConstrainScope) {
        p1.linkTo(top = p1.parent.top, bottom = p1.parent.bottom)
        p1.end.linkTo(p1.parent.end)
    }
}
