@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.raltavo.escmobile.ui.benefit

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Sets the [Measurer] as the design info provider on the [SemanticsPropertyReceiver] for the FSA Balances Tab.
 */
class FsaTabDesignInfoSemantics(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {

    /**
     * Publishes the measurer's layout details through semantics, where design tooling can read
     * them.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
