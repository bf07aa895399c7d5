/*
 * Constraint lambda that EnrollmentCardLayout passes to its divider Spacer; it takes the icon
 * reference, the row index and the widget so it can compare the index with the widget's document
 * count.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.raltavo.escmobile.model.dashboard.OnboardingWidget

/**
 * Vertical divider anchored under the indicatorIcon,
 * stretching down to the bottom of the parent;
 * hidden for the last document
 */
internal class DividerConstraint(
    private val indicatorIcon: ConstrainedLayoutReference,
    private val index: Int,
    private val data: OnboardingWidget,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            linkTo(
                start = indicatorIcon.start,
                top = indicatorIcon.bottom,
                end = indicatorIcon.end,
                bottom = parent.bottom,
                topMargin = 4.dp,
                bottomMargin = 4.dp,
            )
            width = Dimension.value(1.dp)
            height = Dimension.fillToConstraints
            // With three documents the last index is 2, so only index 2 is Gone; a null list
            // counts as empty, giving -1, which matches no row, so every divider shows.
            visibility = when (index) {
                (data.documents ?: emptyList()).size.minus(1) -> Visibility.Gone
                else -> Visibility.Visible
            }
        }
    }
}
