/*
 * Places the subtitle between the separator's bottom and the parent's bottom, 16dp in from the
 * parent's end, and hides it when there is no subtitle text.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

private class HeaderSubtitleLayout(
    private val separator: ConstrainedLayoutReference,
    private val subtitleText: String?
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        linkTo(separator.bottom, parent.bottom, topMargin = 16.dp, bottomMargin = 8.dp)
        end.linkTo(parent.end, margin = 16.dp)
        // Null, empty or whitespace-only text all yield Gone; for example "  " is hidden.
        visibility = if (subtitleText != null && subtitleText.isNotBlank()) Visibility.Visible else Visibility.Gone
    }
}
