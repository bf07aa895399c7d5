package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Start aligned with the parent,
 * six dp below its top
 */
internal object IndicatorIconConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            // The divider and the display name anchor to this icon, so moving it shifts both of
            // them.
            top.linkTo(parent.top, margin = 6.dp)
            start.linkTo(parent.start)
        }
    }
}
