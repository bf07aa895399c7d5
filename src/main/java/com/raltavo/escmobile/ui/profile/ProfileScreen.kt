/*
 * Composable profile screen that takes its ProfileViewModel from the given store owner and
 * factory, then draws the profile, the edit overlays and a success dialog from the view model's
 * state. Picking a company stores its id and fetches that profile. An edit overlay submits through
 * the view model, which reports the outcome as data.action. An effect then closes the editor,
 * queues the dialog text, refetches the same company and clears the action. Visibility flags, the
 * dialog text and the selected id are kept with rememberSaveable.
 */
package com.raltavo.escmobile.ui.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.profile.ProfileAction
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.TopBarAction

@Composable fun ProfileScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    setOptionAction: (TopBarAction?) -> Unit,
    onLoadData: (LoadData) -> Unit,
    tracker: Tracker,
) {
    var showPersonalEditScreen by rememberSaveable { mutableStateOf(false) }
    var showEmergencyEditScreen by rememberSaveable { mutableStateOf(false) }
    // Holds a string resource id, and the dialog is shown while it is non-null.
    var profileSuccessfulSubmissionText by rememberSaveable { mutableStateOf<Int?>(null) }
    // Stays null until onCompanySelected runs, so the `!!` reads below assume a company was picked
    // before an editor opens or an update action arrives.
    var selectedCompanyId by rememberSaveable { mutableStateOf<Int?>(null) }
    val viewModel: ProfileViewModel = viewModel(storeOwner, factory = viewModelFactory)
    val uiState = viewModel.state

    // Runs on each change of loadData but forwards it to the host only while an editor is open,
    // then clears the info in the view model.
    LaunchedEffect(uiState.loadData) {
        if (showPersonalEditScreen || showEmergencyEditScreen) {
            onLoadData(uiState.loadData)
            viewModel.clearInfo()
        }
    }

    uiState.data?.let { data ->
        LaunchedEffect(data.action) {
            // Keyed on the action, so each new action is handled once. For example, after picking
            // company 7 and saving personal details, the editor closes, the saved-changes text is
            // queued and getProfile(7) runs.
            when (data.action) {
                // Nothing to acknowledge, so the action is left as it is
                ProfileAction.NoAction -> return@LaunchedEffect
                ProfileAction.PersonalInfoUpdated -> {
                    showPersonalEditScreen = false
                    profileSuccessfulSubmissionText = R.string.profile_changes_saved_text
                    // Refetches the same company so the content shows the values just saved.
                    viewModel.getProfile(selectedCompanyId!!)
                }
                ProfileAction.EmergencyContactUpdated -> {
                    showEmergencyEditScreen = false
                    profileSuccessfulSubmissionText = R.string.contact_changes_saved_text
                    viewModel.getProfile(selectedCompanyId!!)
                }
            }
            // Resetting the action lets the same action start this effect again on a later save,
            // but NoAction returns before reaching this call.
            viewModel.clearAction()
        }
        val companies = data.companies
        val profile = data.profile
        ProfileContent(
            companyList = companies,
            data = profile,
            onCompanySelected = { company ->
                selectedCompanyId = company.id
                viewModel.getProfile(company.id)
            },
            setOptionAction = setOptionAction,
            showPersonalEditScreen = { showPersonalEditScreen = true },
            showEmergencyEditScreen = { showEmergencyEditScreen = true },
            trackTabSelection = { tracker.trackScreenView(if (it == 0) "Personal Information" else "Emergency Contact") }
        )

        if (showPersonalEditScreen && profile != null) {
            PersonalEditScreen(
                employeeId = selectedCompanyId!!,
                profile = profile,
                loadData = uiState.loadData,
                tracker = tracker,
                dismissCallback = { showPersonalEditScreen = false },
                onSubmitPersonalChanges = viewModel::updatePersonalInfo,
                onClearInfo = viewModel::clearInfo
            )
        }
        if (showEmergencyEditScreen && profile != null) {
            EmergencyEditScreen(
                companyId = selectedCompanyId!!,
                profile = profile,
                loadData = uiState.loadData,
                tracker = tracker,
                dismissCallback = { showEmergencyEditScreen = false },
                onSubmitEmergencyChanges = viewModel::updateEmergencyContact,
                onClearInfo = viewModel::clearInfo
            )
        }

        // Only dismissing clears the text, because the positive button's callback does nothing
        // itself.
        profileSuccessfulSubmissionText?.let {
            ConfirmationDialog(
                message = stringResource(it),
                positiveText = stringResource(android.R.string.ok),
                onPositiveClicked = {},
                dismissCallback = { profileSuccessfulSubmissionText = null }
            )
        }
    }
}
