/*
 * Constrains a composable into the upper left area of an FSA row. Horizontally it spans from the
 * parent's start to the amount's start, and vertically from the parent's top to the date's top,
 * held left by a zero horizontal bias.
 */
package com.raltavo.escmobile.ui.benefit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FsaDateConstraint(
    private val date: ConstrainedLayoutReference,
    private val amount: ConstrainedLayoutReference
) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(p1: ConstrainScope) {
        p1.linkTo(
            start = p1.parent.start,
            top = p1.parent.top,
            end = amount.start,
            bottom = date.top,
            horizontalBias = 0f
        )
    }
}
