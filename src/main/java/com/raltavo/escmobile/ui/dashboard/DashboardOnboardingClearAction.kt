/*
 * Exposes the view model's clearAction as a no-argument function value.
 */
package com.raltavo.escmobile.ui.dashboard

internal class DashboardOnboardingClearAction(private val viewModel: DashboardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearAction()
    }
}
