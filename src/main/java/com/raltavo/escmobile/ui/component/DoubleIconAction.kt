package com.raltavo.escmobile.ui.component

/**
 * Top bar action built from two IconActions instead of a single icon.
 */
data class DoubleIconAction(
    val firstIcon: IconAction,
    val secondIcon: IconAction
) : TopBarAction() {
    // The two icons carry their own click handlers; the action itself does nothing.
    override val onActionClicked: () -> Unit = {}
}
