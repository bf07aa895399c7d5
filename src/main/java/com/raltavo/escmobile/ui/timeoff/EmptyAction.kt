/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package com.raltavo.escmobile.ui.timeoff

private object EmptyAction : () -> Unit {

    override fun invoke() = Unit
}
