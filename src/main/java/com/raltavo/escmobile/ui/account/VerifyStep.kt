/*
 * Clears the username error and info before submitting verification, so old messages don't linger.
 */
package com.raltavo.escmobile.ui.account

internal suspend fun verifyStep(viewModel: AccountActivationViewModel) {
    viewModel.clearUsernameError()
    viewModel.clearInfo()
    viewModel.submitVerify()
}
