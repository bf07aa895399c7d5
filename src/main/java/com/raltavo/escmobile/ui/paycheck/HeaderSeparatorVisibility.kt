/*
 * Pins an element to the parent's top, start and end, and shows or removes it according to
 * showSeparator.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility

private class HeaderSeparatorVisibility(private val showSeparator: Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // Gone takes the element out of layout rather than just hiding it.
        visibility = if (showSeparator) Visibility.Visible else Visibility.Gone
    }
}
