package com.raltavo.escmobile.ui.component

/**
 * Top bar action drawn as a text button; the text is shown upper-cased.
 */
data class TextAction(
    val text: String,
    val onClick: () -> Unit,
) : TopBarAction() {
    override val onActionClicked: () -> Unit = onClick
}
