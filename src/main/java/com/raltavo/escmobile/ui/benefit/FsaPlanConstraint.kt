/*
 * Places a composable between the plan reference's bottom and the parent's bottom. Horizontally it
 * spans from the parent's start to the amount's start, with a zero horizontal bias that keeps it
 * against the left side.
 */
package com.raltavo.escmobile.ui.benefit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FsaPlanConstraint(
    private val plan: ConstrainedLayoutReference,
    private val amount: ConstrainedLayoutReference
) :
    ((ConstrainScope) -> Unit) {
    override fun invoke(p1: ConstrainScope) {
        p1.linkTo(
            start = p1.parent.start,
            top = plan.bottom,
            end = amount.start,
            bottom = p1.parent.bottom,
            horizontalBias = 0f
        )
    }
}
