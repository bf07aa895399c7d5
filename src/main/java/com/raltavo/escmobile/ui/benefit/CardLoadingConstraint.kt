package com.raltavo.escmobile.ui.benefit

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

/**
 * Constrains the circular progress indicator to the insurance card last updated as of date text.
 * Displays the indicator if the card state is loading; otherwise it hides the indicator.
 *
 * @param text The view to constrain the indicator to
 * @param cardLoaded Determines if the card is loading or not
 */
internal class CardLoadingConstraint(
    private val text: ConstrainedLayoutReference,
    private val cardLoaded: Boolean?
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Sits 8dp after the text's end and is centered vertically on it, because both top and
            // bottom are linked.
            start.linkTo(text.end, margin = 8.dp)
            top.linkTo(text.top)
            bottom.linkTo(text.bottom)
            // Null means still loading, so the spinner shows; true and false both hide it.
            visibility = if (cardLoaded == null) {
                Visibility.Visible
            } else Visibility.Gone
        }
    }
}
