/*
 * Lays out the personal-info edit screen as a top bar with close and submit actions above
 * scrollable edit content. Three MutableState holders are shared across these parts. The content
 * reads modifiableEditRequest and replaces it on each edit. Both the dismiss and submit handlers
 * receive modifiableEditRequest and initialEditRequest, along with the flags for the
 * unsaved-changes and submission-confirmation prompts. The constructor only captures state, and
 * nothing runs until invoke is composed.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.model.profile.Profile
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.TextAction
import com.raltavo.escmobile.ui.component.TopBar

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalComposeUiApi::class)
class PersonalEditScreenBody(
    private val scrollState: ScrollState,
    private val profile: Profile,
    private val modifiableEditRequest: MutableState<PersonalEditRequest>,
    private val tracker: Tracker,
    private val dismissCallback: () -> Unit,
    private val initialEditRequest: MutableState<PersonalEditRequest>,
    private val shouldShowUnsavedChanges: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val context: Context,
    private val scope: CoroutineScope,
    private val snackHostState: SnackbarHostState,
    private val shouldShowSubmissionConfirmation: MutableState<Boolean>,
) {
    /**
     * Declared as a member extension on BoxScope, so it can only be called where both a BoxScope
     * receiver and this instance are in scope, for example with(body) { invoke() } inside a Box.
     */
    @Composable
    fun BoxScope.invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The close action is a new DismissScreenCallback on each composition, but it reads
            // the same shared states. Submit hands submitChanges the keyboard controller, focus
            // manager, snackbar host and coroutine scope together with both requests.
            TopBar(
                navigationAction = CloseAction(
                    stringResource(id = R.string.title_fragment_personal_info_update),
                    onActionClicked = DismissScreenCallback(
                        tracker,
                        dismissCallback,
                        initialEditRequest,
                        modifiableEditRequest,
                        shouldShowUnsavedChanges,
                    ),
                ),
                optionAction = TextAction(
                    text = stringResource(id = R.string.submit_btn_text),
                    onClick = {
                      submitChanges(
                        keyboardController,
                        focusManager,
                        context,
                        tracker,
                        initialEditRequest,
                        modifiableEditRequest,
                        scope,
                        snackHostState,
                        shouldShowSubmissionConfirmation,
                      )
                    },
                ),
            )
            // The content gets the current value of modifiableEditRequest and reports edits
            // through the lambda. Writing the state triggers recomposition, which passes the new
            // request back down.
            PersonalEditContent(
                Modifier.verticalScroll(scrollState),
                profile.personalInformation.employeeName,
                profile.states,
                modifiableEditRequest.value,
            ) { modifiableEditRequest.value = it }
        }
    }
}
