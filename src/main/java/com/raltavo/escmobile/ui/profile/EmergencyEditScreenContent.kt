/*
 * Builds the emergency contact edit screen as a column holding a top bar and a scrollable form,
 * with all state hoisted in from the caller. The screen keeps two copies of the request: the
 * initial one and the one being edited. Comparing them decides whether switching the contact type,
 * closing the screen or saving goes straight through or takes another path. Every edit in the form
 * writes a new request object into the edited state, and the save and close actions read that
 * state when they run.
 */
package com.raltavo.escmobile.ui.profile

import android.content.Context

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.profile.EmergencyEditRequest
import com.raltavo.escmobile.model.profile.Profile
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.TextAction
import com.raltavo.escmobile.ui.component.TopBar

import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references to state and callbacks owned by the caller, so reading or writing any
 * MutableState here updates the screen that owns it.
 */
internal class EmergencyEditScreenContent(
    private val profile: Profile,
    private val scrollState: ScrollState,
    private val companyId: Int,
    private val modifiableEditRequest: MutableState<EmergencyEditRequest>,
    private val emergencyTypes: List<EmergencyContactTypeItem>,
    private val selectedEmergencyType: MutableState<EmergencyContactTypeItem>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val initialEditRequest: State<EmergencyEditRequest>,
    private val shouldShowUnsavedChangesOnSelectingType: MutableState<EmergencyContactTypeItem>,
    private val tracker: Tracker,
    private val dismissCallback: () -> Unit,
    private val shouldShowUnsavedChangesOnDismiss: MutableState<Boolean>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val snackHostState: SnackbarHostState,
    private val shouldShowSubmissionConfirmation: MutableState<Boolean>
) {

  /**
   * As a BoxScope extension, this can only be called inside a Box that the caller provides.
   */
  @Composable
  operator fun BoxScope.invoke() {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // The type spinner is only shown when alternate contacts are allowed
      val spinner: (@Composable () -> Unit)? = if (profile.isAllowedAlternateContact) {
        {
          EmergencyTypeSpinner(
              emergencyTypes = emergencyTypes,
              selectedEmergencyType = selectedEmergencyType.value,
              onTypeSelected = { item ->
                keyboardController?.hide()
                focusManager.clearFocus()
                if (initialEditRequest.value == modifiableEditRequest.value) {
                  selectedEmergencyType.value = item
                  // Resets the form to the initial request so no values carry over from the
                  // previously selected type.
                  modifiableEditRequest.value = initialEditRequest.value
                } else {
                  shouldShowUnsavedChangesOnSelectingType.value = item
                }
              }
          )
        }
      } else null
      // When the spinner is shown it takes the title slot, so the text title is left empty.
      val title = if (profile.isAllowedAlternateContact) ""
          else stringResource(id = R.string.title_fragment_emergency_contact_update)
      // The close action passes snapshots of both requests and a setter, letting
      // onDismissingScreen decide whether to dismiss or raise the unsaved-changes flag.
      TopBar(
          navigationAction = CloseAction(title = title, onActionClicked = {
            onDismissingScreen(
                tracker = tracker,
                dismissCallback = dismissCallback,
                initialEditRequest = initialEditRequest.value,
                modifiableEditRequest = modifiableEditRequest.value,
                shouldShowUnsavedChangesOnDismiss = { shouldShowUnsavedChangesOnDismiss.value = it }
            )
          }),
          titleContent = spinner,
          optionAction = TextAction(
              text = stringResource(R.string.save_btn_text),
              onClick = EmergencyEditSaveAction(
                  keyboardController = keyboardController,
                  focusManager = focusManager,
                  context = context,
                  tracker = tracker,
                  initialEditRequest = initialEditRequest,
                  editRequest = modifiableEditRequest,
                  scope = scope,
                  snackHostState = snackHostState,
                  shouldShowSubmissionConfirmation = shouldShowSubmissionConfirmation
              )
          )
      )

      // hasEmergencyAssistEnabled is true only for companyId 500 through 599 inclusive; for
      // example, 550 gives true and 600 gives false.
      EmergencyEditContent(
          modifier = Modifier.verticalScroll(scrollState),
          states = profile.states,
          hasEmergencyAssistEnabled = companyId in 500..599,
          request = modifiableEditRequest.value,
          onRequestChanged = { modifiableEditRequest.value = it }
      )
    }
  }
}

/**
 * The save action of the emergency contact bar: with no edits a snackbar says so; otherwise Save is
 * tracked and valid edits ask for confirmation, invalid ones get the validation snackbar.
 */
internal class EmergencyEditSaveAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val context: Context,
    private val tracker: Tracker,
    private val initialEditRequest: State<EmergencyEditRequest>,
    private val editRequest: MutableState<EmergencyEditRequest>,
    private val scope: CoroutineScope,
    private val snackHostState: SnackbarHostState,
    private val shouldShowSubmissionConfirmation: MutableState<Boolean>
) : () -> Unit {
    /**
     * Hides the keyboard and clears focus before any snackbar or confirmation appears.
     */
    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus()
        // Relies on equality of EmergencyEditRequest, so a value edited and then restored counts
        // as no change.
        if (initialEditRequest.value == editRequest.value) {
            showSnackbar(scope, snackHostState, context.getString(R.string.no_changes_dialog_text))
            return
        }
        // Tracking runs before validation, so invalid save attempts are recorded as well.
        tracker.trackEvent("Emergency Contact", "Edit", "Save")
        // Saving does not submit here; it only sets the flag that the confirmation step reads.
        if (editRequest.value.isValid) shouldShowSubmissionConfirmation.value = true
        else showSnackbar(scope, snackHostState, context.getString(R.string.invalid_entries_validation_error_text))
    }
}
