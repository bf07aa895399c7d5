/*
 * Constrains an element to lie between the amount's bottom and the parent's bottom, with its end
 * 16dp in from the parent's end.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemAmountLayout(private val amount: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(amount.bottom)
        bottom.linkTo(parent.bottom)
        end.linkTo(parent.end, margin = 16.dp)
    }
}
