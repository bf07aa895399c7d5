/*
 * Shared singleton click handler whose invoke does nothing.
 */
package com.raltavo.escmobile.ui.timeoff

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
