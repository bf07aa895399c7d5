/*
 * Pins an element to the parent's top-end corner, leaving start and bottom unconstrained.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEdgesConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
