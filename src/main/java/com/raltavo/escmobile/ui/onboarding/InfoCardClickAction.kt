package com.raltavo.escmobile.ui.onboarding

/** Forwards a click to the optional value callback. */
class InfoCardClickAction(
    private val onValueClicked: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // A null callback makes the click do nothing.
        onValueClicked?.invoke()
    }
}
