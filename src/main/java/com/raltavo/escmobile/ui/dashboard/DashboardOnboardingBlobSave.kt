/*
 * Wraps the view model's onboarding blob save as a two-string function value.
 */
package com.raltavo.escmobile.ui.dashboard

internal class DashboardOnboardingBlobSave(private val viewModel: DashboardViewModel) : (String, String) -> Unit {
    override fun invoke(base64Data: String, modelName: String) {
        viewModel.saveOnboardingBlobFile(base64Data, modelName)
    }
}
