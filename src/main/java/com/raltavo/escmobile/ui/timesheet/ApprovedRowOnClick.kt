/*
 * Wraps a no-argument callback so that invoking the object calls it.
 */
package com.raltavo.escmobile.ui.timesheet

class ApprovedRowOnClick(
    private val onUnapprovedClicked: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onUnapprovedClicked()
    }
}
