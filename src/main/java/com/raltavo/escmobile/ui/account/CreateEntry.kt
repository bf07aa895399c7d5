/*
 * Renders the account creation step of activation and wires CreateContent to the view model. On
 * entry it flags validation after a failed create and records the step. Field edits go through
 * UpdateCreateRequest, username checks go through verifyStep, and screen views go to the tracker.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.account.AccountActivationData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker

internal class CreateEntry(
    private val state: UiState<AccountActivationData>,
    private val viewModel: AccountActivationViewModel,
    private val validateFields: MutableState<Boolean>,
    private val navController: NavHostController,
    private val tracker: Tracker
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Keyed on Unit, so it runs once each time this entry enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            handleCreateResult(
                state = state,
                viewModel = viewModel,
                validateFields = validateFields
            )
        }

        // Submit first clears the validation flag and info so stale errors vanish. A request that
        // fails isValid turns validation back on instead of navigating to the Security route. A
        // null state.data throws.
        CreateContent(
            state = state,
            validateFields = validateFields.value,
            onUpdate = UpdateCreateRequest(viewModel = viewModel),
            onVerifyStep = { verifyStep(viewModel = viewModel) },
            onSubmit = {
                validateFields.value = false
                viewModel.clearInfo()
                if (state.data!!.createRequest.isValid) {
                    navController.navigate(AccountActivationNavigation.Security.route)
                } else {
                    validateFields.value = true
                }
            }
        ) { screen ->
            tracker.trackScreenView(screen)
        }
    }
}
