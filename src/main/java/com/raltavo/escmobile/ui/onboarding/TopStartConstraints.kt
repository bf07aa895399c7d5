/*
 * A shared singleton constraint that places the indicator icon at the parent's start, 6dp below
 * its top.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 6.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
