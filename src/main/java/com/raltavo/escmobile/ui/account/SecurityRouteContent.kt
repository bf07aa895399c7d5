/*
 * Hosts the security questions step: it loads questions and records its step on entry, turns
 * submit outcomes into navigation or field validation, and wires SecurityContent's edits and next
 * button to the view model. validateFields is shared mutable state that both the action effect and
 * the next-button handler set.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.account.AccountActivationAction
import com.raltavo.escmobile.model.account.AccountActivationData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker

class SecurityRouteContent(
    private val state: UiState<AccountActivationData>,
    private val viewModel: AccountActivationViewModel,
    private val navController: NavHostController,
    private val validateFields: MutableState<Boolean>,
    private val tracker: Tracker
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Runs once when this destination enters composition. Questions are fetched only when none
        // are loaded, so coming back does not overwrite securityQuestions that were already
        // chosen.
        LaunchedEffect(Unit) {
            if (state.data!!.createRequest.questions.isEmpty())
                viewModel.getSecurityQuestions()
            viewModel.storeCurrentStep(AccountActivationNavigation.Security.step)
        }
        // Keyed on the action, so it runs again each time the view model publishes a new one.
        LaunchedEffect(state.data!!.action) {
            // Nothing to handle, so the action is left as it is
            if (
                state.data!!.action is AccountActivationAction.SessionExpired
                || state.data!!.action == AccountActivationAction.NoAction
            ) return@LaunchedEffect
            when (state.data!!.action) {
                AccountActivationAction.SubmitFailure -> {
                    // A create error navigates up the back stack; any other failure turns on field
                    // validation to show the errors on this form.
                    if (state.data!!.createResult.isCreateError())
                        navController.navigateUp()
                    else
                        validateFields.value = true
                }

                AccountActivationAction.SubmitSuccess ->
                    navController.navigate(AccountActivationNavigation.Confirmation.route)

                else -> throw NoWhenBranchMatchedException()
            }
            // Resets the action to NoAction after handling it; that change runs the effect again,
            // and it then returns at the early check.
            viewModel.clearAction()
        }
        // The next handler first turns validation off and clears any info, then submits only if
        // isSecurityValid, and otherwise turns validation back on.
        SecurityContent(
            state = state,
            validateFields = validateFields.value,
            onUpdateRequest = viewModel::updateCreateRequest,
            onNavigateNext = {
                validateFields.value = false
                viewModel.clearInfo()
                if (state.data!!.createRequest.isSecurityValid)
                    viewModel.submitCreate()
                else
                    validateFields.value = true
            },
            onTrackScreenView = { tracker.trackScreenView(it) }
        )
    }
}
