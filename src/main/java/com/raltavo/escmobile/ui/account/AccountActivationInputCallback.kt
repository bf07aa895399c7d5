/*
 * Wraps the activation UI state, the validation flag and three callbacks into a one-argument
 * function that forwards all of them, with each input, to handleInput.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.runtime.MutableState
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.account.AccountActivationData

internal class AccountActivationInputCallback(
    private val handler: (Any?) -> Any?,
    private val uiState: UiState<AccountActivationData>,
    private val onUpdate: (Any?) -> Any?,
    private val validateFields: MutableState<Boolean>,
    private val onSubmit: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // The cast throws ClassCastException when the input is null or not a String.
        return handleInput(
            handler = handler,
            uiState = uiState,
            onUpdate = onUpdate,
            validateFields = validateFields,
            onSubmit = onSubmit,
            input = input as String
        )
    }
}
