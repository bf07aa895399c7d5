/*
 * A function object that passes each edited identify request straight to the view model's
 * updateIdentifyRequest.
 */
package com.raltavo.escmobile.ui.account

import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest

internal class UpdateIdentifyRequest(
    private val viewModel: AccountActivationViewModel
) : (AccountActivationIdentifyRequest) -> Unit {
    override fun invoke(input: AccountActivationIdentifyRequest) {
        viewModel.updateIdentifyRequest(input)
    }
}
