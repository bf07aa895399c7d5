package com.raltavo.escmobile.ui.onboarding

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as the design info provider of the ConstraintLayout
 */
class DesignInfoSemantics(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // This lets ConstraintLayout tooling query layout design information through semantics
        // instead of through the layout itself.
        semantics.designInfoProvider = measurer
    }
}
