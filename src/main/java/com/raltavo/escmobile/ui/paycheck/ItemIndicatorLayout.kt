/*
 * Centers an element vertically in the parent with 6dp margins above and below, and starts it 8dp
 * after the indicator's end.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemIndicatorLayout(private val indicator: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        linkTo(parent.top, parent.bottom, topMargin = 6.dp, bottomMargin = 6.dp)
        start.linkTo(indicator.end, margin = 8.dp)
    }
}
