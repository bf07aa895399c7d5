/*
 * Records Identify as the view model's current activation step.
 */
package com.raltavo.escmobile.ui.account

internal suspend fun storeIdentifyStep(viewModel: AccountActivationViewModel) {
    viewModel.storeCurrentStep(AccountActivationNavigation.Identify.step)
}
