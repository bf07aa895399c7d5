/*
 * Called when the Create step is entered. It turns on field validation if the last create result
 * was an error, then records Create as the current step.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.runtime.MutableState
import com.raltavo.escmobile.model.account.AccountActivationData
import com.raltavo.escmobile.model.ui.UiState

internal suspend fun handleCreateResult(
    state: UiState<AccountActivationData>,
    viewModel: AccountActivationViewModel,
    validateFields: MutableState<Boolean>
) {
    if (state.data!!.createResult.isCreateError()) {
        validateFields.value = true
    }

    viewModel.storeCurrentStep(AccountActivationNavigation.Create.step)
}
