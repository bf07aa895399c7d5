package com.raltavo.escmobile.ui.benefit

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains the ui element to the center of its parent view vertically and horizontally.
 */
internal object CenterInParentConstraint : (ConstrainScope) -> Unit {
    /**
     * Holds no state, so one shared instance serves as a constrain block without remember.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerTo(parent)
        }
    }

}
