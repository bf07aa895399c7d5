/*
 * Wraps a reset-password lambda as a click callback that simply forwards each call to it.
 */
package com.raltavo.escmobile.ui.login

class ResetPasswordClick(private val onResetPasswordClicked: () -> Unit) : () -> Unit {
    override fun invoke() = click()

    internal fun click() {
        return onResetPasswordClicked()
    }
}
