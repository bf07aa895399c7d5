/*
 * Pins the status text to the parent's end and aligns its baseline with the referenced
 * display-name text, so both read on one line.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleConstraints(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.baseline.linkTo(title.baseline)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
