/*
 * Adapts the view model's clearAction call into a plain no-argument callback.
 */
package com.raltavo.escmobile.ui.dashboard

class DashboardClearAction(private val viewModel: DashboardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearAction()
    }
}
