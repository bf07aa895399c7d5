/*
 * A click callback that does nothing when it is invoked.
 */
package com.raltavo.escmobile.ui.login

class NoOpClick : () -> Unit {
    override fun invoke() = click()

    internal fun click() {
    }
}
