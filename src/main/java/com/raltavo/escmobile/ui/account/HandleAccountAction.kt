/*
 * Turns the action stored in the activation data after an identify submit into navigation or
 * visible field errors.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.account.AccountActivationAction
import com.raltavo.escmobile.model.account.AccountActivationData
import com.raltavo.escmobile.model.ui.UiState

internal suspend fun handleAccountAction(
    state: UiState<AccountActivationData>,
    navController: NavHostController,
    viewModel: AccountActivationViewModel,
    validateFields: MutableState<Boolean>
) {
    // Throws if state.data is null. NoAction and SessionExpired are left alone here.
    when (state.data!!.action) {
        AccountActivationAction.NoAction,
        is AccountActivationAction.SessionExpired -> Unit

        AccountActivationAction.SubmitSuccess -> {
            // When the identify result reports an existing account, the flow skips creation and
            // goes to Confirmation. Otherwise it continues to Create.
            if (state.data!!.identifyResult.isAccountCreated()) {
                navController.navigate(route = AccountActivationNavigation.Confirmation.route)
            } else {
                navController.navigate(route = AccountActivationNavigation.Create.route)
            }

            viewModel.clearAction()
        }

        AccountActivationAction.SubmitFailure -> {
            validateFields.value = true
            viewModel.clearAction()
        }
    }
}
