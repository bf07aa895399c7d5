/*
 * Constrains a thin vertical line that runs from 4dp below an indicator icon down to 4dp above the
 * parent's bottom. It is horizontally centered on the icon because both its start and end link to
 * the icon's edges.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

internal class IndicatorIconConstraint(
    private val indicatorIcon: ConstrainedLayoutReference,
    private val lastItem: Boolean,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            linkTo(
                start = indicatorIcon.start,
                top = indicatorIcon.bottom,
                end = indicatorIcon.end,
                bottom = parent.bottom,
                topMargin = 4.dp,
                bottomMargin = 4.dp
            )

            width = Dimension.value(1.dp)
            // fillToConstraints stretches the line over the whole gap between the icon and the
            // parent's bottom.
            height = Dimension.fillToConstraints
            // Gone rather than Invisible, so the last item's line takes no space in the layout.
            visibility = if (lastItem) Visibility.Gone else Visibility.Visible
        }
    }
}
