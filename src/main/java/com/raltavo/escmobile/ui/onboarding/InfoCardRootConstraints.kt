package com.raltavo.escmobile.ui.onboarding

import androidx.constraintlayout.compose.ConstrainScope

/** Centers the element vertically in the parent and aligns it to the parent's start. */
internal object InfoCardRootConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Linking to both parent edges centers vertically, using the default bias of 0.5.
        constrainAs.linkTo(constrainAs.parent.top, constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
