/*
 * Positions an element under the title and 8dp after the indicator, anchored 8dp above the
 * parent's bottom, and removes it when amountText is absent.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

private class HeaderTitleLayout(
    private val title: ConstrainedLayoutReference,
    private val indicator: ConstrainedLayoutReference,
    private val amountText: String?
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(title.bottom)
        start.linkTo(indicator.end, margin = 8.dp)
        bottom.linkTo(parent.bottom, margin = 8.dp)
        // Visibility follows amountText, not any title text; null, empty or blank values give
        // Gone.
        visibility = if (amountText != null && amountText.isNotBlank()) Visibility.Visible else Visibility.Gone
    }
}
