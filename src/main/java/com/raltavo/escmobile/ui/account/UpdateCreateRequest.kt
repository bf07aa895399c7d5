/*
 * A function object that passes each edited create request straight to the view model's
 * updateCreateRequest.
 */
package com.raltavo.escmobile.ui.account

import com.raltavo.escmobile.model.account.AccountActivationCreateRequest

internal class UpdateCreateRequest(
    private val viewModel: AccountActivationViewModel
) : (AccountActivationCreateRequest) -> Unit {
    override fun invoke(input: AccountActivationCreateRequest) {
        viewModel.updateCreateRequest(input)
    }
}
