/*
 * Places an element at the parent's start, vertically centered on the requestStatus reference so
 * that it lines up with that row.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StatusStartConstraint(
    private val requestStatus: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            centerVerticallyTo(requestStatus)
        }
    }
}
