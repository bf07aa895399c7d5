/*
 * Constrains the connector line under an onboarding document's icon. The line runs from 4dp below
 * the icon to 4dp above the parent bottom and is 1dp wide. It is centred on the icon because both
 * its sides link to the icon's start and end.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.raltavo.escmobile.model.dashboard.OnboardingWidget

internal class IndicatorIconConstraints(
    private val indicatorIcon: ConstrainedLayoutReference,
    private val index: Int,
    private val clientFormsDocuments: List<OnboardingWidget.Document>
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.linkTo(
            start = indicatorIcon.start,
            top = indicatorIcon.bottom,
            end = indicatorIcon.end,
            bottom = constrainAs.parent.bottom,
            topMargin = 4.dp,
            bottomMargin = 4.dp
        )
        constrainAs.width = Dimension.value(1.dp)
        // fillToConstraints makes the height span exactly the distance between the top and bottom
        // links.
        constrainAs.height = Dimension.fillToConstraints
        // The connector line below the icon is hidden for the last document.
        constrainAs.visibility =
            if (index == clientFormsDocuments.size - 1)
                // With three documents, index 2 equals size - 1, so its line is hidden, while
                // indexes 0 and 1 stay visible.
                Visibility.Gone
            else
                Visibility.Visible
    }
}
