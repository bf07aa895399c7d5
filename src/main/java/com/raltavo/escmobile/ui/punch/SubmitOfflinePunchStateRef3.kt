/*
 * Returns a bound reference to the view model's state property, not its value.
 */
package com.raltavo.escmobile.ui.punch

internal fun PunchViewModel.submitOfflinePunchStateRef3() = ::state
