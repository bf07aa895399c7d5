/*
 * Constrains an element to sit 16dp below the separator and 8dp after the indicator's end, with
 * its bottom tied to the amount's top.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HeaderIndicatorLayout(
    private val separator: ConstrainedLayoutReference,
    private val indicator: ConstrainedLayoutReference,
    private val amount: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(separator.bottom, margin = 16.dp)
        start.linkTo(indicator.end, margin = 8.dp)
        // With the top link, this centers the element between separator and amount.
        bottom.linkTo(amount.top)
    }
}
