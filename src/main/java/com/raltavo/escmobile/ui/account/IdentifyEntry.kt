/*
 * Renders the identify step of activation and drives its submit. On entry it records the Identify
 * step. Whenever the data's action changes, handleAccountAction navigates or flags errors for the
 * new value. Edits go through UpdateIdentifyRequest, and screen views go to the tracker.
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

internal class IdentifyEntry(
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
        LaunchedEffect(Unit) {
            storeIdentifyStep(viewModel = viewModel)
        }

        // Keyed on the action, so the effect restarts and handles each new action value rather
        // than running once.
        LaunchedEffect(state.data!!.action) {
            handleAccountAction(
                state = state,
                navController = navController,
                viewModel = viewModel,
                validateFields = validateFields
            )
        }

        // Submit resets validation and info, then sends the request only when isValid passes. An
        // invalid request just turns field validation back on.
        IdentifyContent(
            state = state,
            validateFields = validateFields.value,
            onUpdate = UpdateIdentifyRequest(viewModel = viewModel),
            onSubmit = {
                validateFields.value = false
                viewModel.clearInfo()
                if (state.data!!.identifyRequest.isValid()) {
                    viewModel.submitIdentify()
                } else {
                    validateFields.value = true
                }
            }
        ) { screen ->
            tracker.trackScreenView(screen)
        }
    }
}
