package com.raltavo.escmobile.ui.onboarding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Anchored to the end of the parent
 * baseline anchored to baseline of display name text
 */
internal class StatusTextConstraint(
    private val title: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            // Matching baselines keeps the status text level with the display name, even though
            // the two use different typography styles.
            baseline.linkTo(title.baseline)
            end.linkTo(parent.end)
        }
    }
}
