/*
 * Edits one emergency contact of a profile in a full-screen dialog, with a selector in the app bar
 * that switches between the primary and the alternate contact. EmergencyEditScreen derives an
 * initial EmergencyEditRequest from the profile for the selected type and keeps a separate
 * editable copy. Every field change in EmergencyEditContent replaces that copy through
 * onRequestChanged, and the screen finds unsaved edits by comparing the two requests. Closing,
 * switching type and saving each branch on that comparison and pass through confirmation dialogs
 * before dismissCallback or onSubmitEmergencyChanges is called. Messages from loadData and from
 * local checks reach the user through showSnackbar, and tracker records cancel and save events.
 */
package com.raltavo.escmobile.ui.profile

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.profile.EmergencyContactType
import com.raltavo.escmobile.model.profile.EmergencyEditRequest
import com.raltavo.escmobile.model.profile.Profile
import com.raltavo.escmobile.model.profile.toEmergencyEditRequest
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.DropdownMenu
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.component.LoadingAndSnackContentWrapper
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.RaltavoTheme
import com.raltavo.escmobile.util.StringUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller supplies the profile, the loading state and the callbacks. All edit, dialog and
 * selection state lives here in saveable Compose state, so it survives configuration changes.
 */
@Composable
fun EmergencyEditScreen(
    companyId: Int,
    profile: Profile,
    loadData: LoadData,
    tracker: Tracker,
    dismissCallback: () -> Unit,
    onSubmitEmergencyChanges: (emergencyEditRequest: EmergencyEditRequest) -> Unit,
    onClearInfo: () -> Unit
) {
    // Used both for the string array of type labels and for snackbar texts, which are resolved
    // when the event happens rather than during composition.
    val context: Context = LocalContext.current
    // This scope is tied to this composition, so snackbars launched in it are cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // Shared by the LaunchedEffect, submitChanges and the content wrapper, so all messages on this
    // screen go through the same host.
    val snackHostState = remember { SnackbarHostState() }

    /** Alert dialog related states */
    var shouldShowUnsavedChangesOnDismiss by rememberSaveable { mutableStateOf(false) }
    // Holds the type the user picked while edits were pending; null means no switch is waiting for
    // the discard decision. Because it is saveable with the default saver,
    // EmergencyContactTypeItem must be storable in a Bundle, or saving state fails.
    var shouldShowUnsavedChangesOnSelectingType: EmergencyContactTypeItem? by rememberSaveable { mutableStateOf<EmergencyContactTypeItem?>(null) }
    // Set only after a submit passes both the no-change check and the validity check in
    // submitChanges.
    var shouldShowSubmissionConfirmation by rememberSaveable { mutableStateOf(false) }

    /** Emergency Contact States */
    val emergencyTypes = context.resources.getStringArray(R.array.emergency_contact_types)
    // Reads indexes 0 and 1, so the string array resource needs at least two entries or this
    // throws. The first entry labels the primary contact and the second labels the alternate one.
    val emergencyContactTypes = arrayOf(
        EmergencyContactTypeItem(EmergencyContactType.PrimaryContact, emergencyTypes[0]),
        EmergencyContactTypeItem(EmergencyContactType.AlternateContact, emergencyTypes[1])
    ).toList()

    // Starts on the primary contact; first cannot throw here because the list above always
    // contains a PrimaryContact item.
    var selectedEmergencyType by rememberSaveable { mutableStateOf(emergencyContactTypes.first { it.type == EmergencyContactType.PrimaryContact }) }
    // Keyed on the selected type, so a new derived state is built whenever the type changes. The
    // profile is captured when that state is created, and only a change of type rebuilds it.
    // Example: picking the alternate contact recomputes the request with
    // EmergencyContactType.AlternateContact.
    val initialEditRequest by remember(selectedEmergencyType) {
        derivedStateOf { profile.toEmergencyEditRequest(companyId, selectedEmergencyType.type) }
    }
    // Seeded once from the initial request and afterwards only replaced, never mutated.
    // Unsaved-change checks compare it with initialEditRequest using equals. The default saver
    // needs EmergencyEditRequest to be storable in a Bundle.
    var modifiableEditRequest by rememberSaveable { mutableStateOf(initialEditRequest) }

    // Shared by the dialog's own dismiss request and the close icon, so both follow the same
    // unsaved-changes rule.
    val onDismisser = {
        onDismissingScreen(tracker, dismissCallback, initialEditRequest, modifiableEditRequest) {
            shouldShowUnsavedChangesOnDismiss = it
        }
    }

    // Runs again whenever a different loadData value arrives. A message text is preferred over a
    // message resource, and when neither is present the generic save-failure text is shown.
    LaunchedEffect(key1 = loadData) {
        loadData.info?.let { info ->
            showSnackbar(scope, snackHostState, info.message ?: context.getString(info.messageRes ?: R.string.save_failure_text))
            // Called after the snackbar is queued, so the caller can drop the info and the same
            // message is not shown again on the next loadData.
            onClearInfo()
        }
    }

    // Setting usePlatformDefaultWidth to false lets the dialog content fill the whole screen
    // instead of taking the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismisser,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        val softwareKeyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        val scrollState = rememberScrollState()

        // Asks for confirmation only when there are valid, unsaved changes
        fun submitChanges() {
            // Closes the keyboard and drops focus first, so the keyboard does not stay open over
            // the snackbar or the confirmation dialog that follows.
            softwareKeyboardController?.hide()
            focusManager.clearFocus()
            // Equal requests mean nothing was edited, so the user is told and nothing is tracked
            // or submitted.
            if (initialEditRequest == modifiableEditRequest) {
                showSnackbar(scope, snackHostState, context.getString(R.string.no_changes_dialog_text))
                return
            }
            // The save attempt is tracked before validation, so invalid attempts are counted as
            // well.
            tracker.trackEvent("Emergency Contact", "Edit", "Save")
            // isValid chooses between the confirmation dialog and an error snackbar; the per-field
            // flags only drive the error display of each field in EmergencyEditContent.
            if (modifiableEditRequest.isValid) {
                shouldShowSubmissionConfirmation = true
            } else {
                showSnackbar(scope, snackHostState, context.getString(R.string.invalid_entries_validation_error_text))
            }
        }

        // Receives loadData and the shared snackHostState, so snackbars queued anywhere on this
        // screen go to the host that is passed in here.
        LoadingAndSnackContentWrapper(loadData = loadData, snackHostState = snackHostState) {
            Column(modifier = Modifier.fillMaxSize()) {
                TopAppBar(
                    navigationIcon = {
                        IconButton(onClick = onDismisser) {
                            Icon(
                                imageVector = Icons.Filled.Close,
                                tint = colorWhite,
                                contentDescription = ""
                            )
                        }
                    },
                    title = {
                        EmergencyTypeSpinner(
                            emergencyTypes = emergencyContactTypes,
                            selectedEmergencyType = selectedEmergencyType,
                            onTypeSelected = { emergencyContactTypeItem ->
                                if (initialEditRequest != modifiableEditRequest) {
                                    // With unsaved edits the switch is deferred: storing the
                                    // picked item opens the discard dialog, which applies the
                                    // switch only if the user confirms.
                                    shouldShowUnsavedChangesOnSelectingType = emergencyContactTypeItem
                                } else {
                                    // With no edits the type changes at once and the editable copy
                                    // is reset.
                                    selectedEmergencyType = emergencyContactTypeItem
                                    modifiableEditRequest = initialEditRequest
                                }
                            }
                        )
                    },
                    actions = {
                        IconButton(onClick = { submitChanges() }) {
                            Icon(
                                imageVector = Icons.Filled.Check,
                                tint = colorWhite,
                                contentDescription = ""
                            )
                        }
                    }
                )
                // Emergency assist is fixed to false here, so the mobile phone and email fields
                // are never shown from this screen, and focus moves from home phone straight to
                // work phone. A null states list becomes an empty one, which leaves the state
                // field blank.
                EmergencyEditContent(
                    modifier = Modifier.verticalScroll(scrollState),
                    states = profile.states ?: listOf(),
                    hasEmergencyAssistEnabled = false,
                    request = modifiableEditRequest,
                    onRequestChanged = { modifiableEditRequest = it }
                )
            }
        }

        /** Dialogs */
        if (shouldShowUnsavedChangesOnDismiss || shouldShowUnsavedChangesOnSelectingType != null) {
            // One discard dialog serves both triggers, closing the screen and switching contact
            // type. Its positive action checks each flag separately. Cancel clears both flags, so
            // no decision stays pending.
            ConfirmationDialog(
                message = stringResource(R.string.discard_changes_text),
                positiveText = stringResource(id = android.R.string.ok),
                negativeText = stringResource(id = android.R.string.cancel),
                onPositiveClicked = {
                    if (shouldShowUnsavedChangesOnDismiss) {
                        // Discarding on close is tracked as a cancel, the same event
                        // onDismissingScreen records when nothing had changed.
                        tracker.trackEvent("Emergency Contact", "Edit", "Cancel")
                        dismissCallback()
                    }
                    shouldShowUnsavedChangesOnSelectingType?.let { emergencyContactTypeItem ->
                        selectedEmergencyType = emergencyContactTypeItem
                        modifiableEditRequest = initialEditRequest
                    }
                },
                dismissCallback = {
                    shouldShowUnsavedChangesOnDismiss = false
                    shouldShowUnsavedChangesOnSelectingType = null
                }
            )
        }

        if (shouldShowSubmissionConfirmation) {
            // Submission happens only from here, after the user confirms. The request sent is the
            // editable copy as it stands at the moment of the click.
            ConfirmationDialog(
                message = stringResource(R.string.confirm_save_changes_text),
                positiveText = stringResource(id = android.R.string.ok),
                negativeText = stringResource(id = android.R.string.cancel),
                onPositiveClicked = { tracker.track("update_emergency_contact"); onSubmitEmergencyChanges.invoke(modifiableEditRequest) },
                dismissCallback = { shouldShowSubmissionConfirmation = false }
            )
        }
    }
}

/**
 * Decides what closing means. Pending edits raise the discard dialog through the setter callback,
 * while an unchanged request closes at once. Example: changing only the city makes the two
 * requests differ, so the callback receives true and dismissCallback is not called.
 */
internal fun onDismissingScreen(
    tracker: Tracker,
    dismissCallback: () -> Unit,
    initialEditRequest: EmergencyEditRequest,
    modifiableEditRequest: EmergencyEditRequest,
    shouldShowUnsavedChangesOnDismiss: (Boolean) -> Unit
) {
    // Uses the same equals comparison as submitChanges and the type switch, so all three agree on
    // what counts as unsaved.
    if (initialEditRequest != modifiableEditRequest) {
        shouldShowUnsavedChangesOnDismiss(true)
    } else {
        // Tracked as a cancel even though nothing was edited, so every close of the screen records
        // a cancel event.
        tracker.trackEvent("Emergency Contact", "Edit", "Cancel")
        dismissCallback()
    }
}

/**
 * SnackbarHostState.showSnackbar suspends until the snackbar is dismissed, so it is launched in
 * the given scope and callers such as click handlers do not wait. Several calls queue, and each
 * snackbar shows after the previous one ends.
 */
internal fun showSnackbar(scope: CoroutineScope, snackHostState: SnackbarHostState, message: String) {
    scope.launch {
        snackHostState.showSnackbar(message)
    }
}

/**
 * App bar title that shows the selected type with a drop-down arrow. Tapping anywhere on the row
 * opens the menu of emergencyTypes. A pick is handed to onTypeSelected, which decides whether the
 * switch actually happens.
 */
@Composable
internal fun EmergencyTypeSpinner(
    emergencyTypes: List<EmergencyContactTypeItem>,
    selectedEmergencyType: EmergencyContactTypeItem,
    onTypeSelected: (EmergencyContactTypeItem) -> Unit
) {
    // Uses plain remember rather than saveable state, so after a configuration change the menu
    // comes back closed.
    var shouldOpenTypeDropdownMenu by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(dimensionResource(id = R.dimen.app_bar_height))
            .clickable { shouldOpenTypeDropdownMenu = true },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Kept at least 80 dp wide, even for short labels.
        Text(
            modifier = Modifier
                .widthIn(min = 80.dp),
            text = selectedEmergencyType.name,
            color = colorWhite,
            style = MaterialTheme.typography.h6.copy(color = colorWhite)
        )
        Icon(
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .size(35.dp),
            imageVector = Icons.Filled.ArrowDropDown,
            tint = colorWhite,
            contentDescription = ""
        )
    }
    // Closed through onDismissRequest; a selection goes straight to onTypeSelected.
    DropdownMenu(
        menuItems = emergencyTypes,
        expanded = shouldOpenTypeDropdownMenu,
        onDismissRequest = { shouldOpenTypeDropdownMenu = false },
        onItemSelected = onTypeSelected
    )
}

/**
 * Renders the request and reports each edit as a whole new copy through onRequestChanged, so the
 * caller holds the only copy of the data. Required fields show errors from the request's own
 * validity flags. The keyboard Next action follows a fixed focus chain: names, relationship,
 * phones, email, address lines and city, then zip and plus4, skipping the read-only state picker.
 */
@Composable
internal fun EmergencyEditContent(
    modifier: Modifier = Modifier,
    states: List<Profile.State>,
    hasEmergencyAssistEnabled: Boolean,
    request: EmergencyEditRequest,
    onRequestChanged: (EmergencyEditRequest) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // FocusRequester.createRefs supplies one requester for each destructured name. The
    // focusProperties below link them so that Next moves in form order rather than by position on
    // screen.
    val (firstNameFocusRequester, lastNameFocusRequester, relationshipFocusRequester, phoneHomeFocusRequester, phoneCellFocusRequester, phoneWorkFocusRequester, phoneWorkExtFocusRequester,
        emailFocusRequester, address1FocusRequester, address2FocusRequester, addressCityFocusRequester, addressPostalFocusRequester, addressPlus4FocusRequester) = FocusRequester.createRefs()
    // Open state of the state picker menu. Tapping the read-only state field sets it, and a pick
    // or a dismissal clears it.
    var shouldOpenStateDropdownMenu by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = stringResource(R.string.name_header_text),
            style = MaterialTheme.typography.subtitle2
        )
        // Each edit copies the request with only one property replaced, so all other fields keep
        // their current values.
        InputTextField(
            modifier = Modifier
                .focusRequester(firstNameFocusRequester)
                .focusProperties { down = lastNameFocusRequester },
            label = stringResource(id = R.string.first_text),
            input = request.firstName,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next),
            onNext = { focusManager.moveFocus(FocusDirection.Down) },
            isError = !request.isFirstNameValid,
            errorMessage = stringResource(R.string.validation_error_required),
            onInputChange = { onRequestChanged(request.copy(firstName = it)) }
        )
        Spacer(modifier = Modifier.height(8.dp))
        InputTextField(
            modifier = Modifier
                .focusRequester(lastNameFocusRequester)
                .focusProperties { down = relationshipFocusRequester },
            label = stringResource(id = R.string.last_text),
            input = request.lastName,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next),
            onNext = { focusManager.moveFocus(FocusDirection.Down) },
            onInputChange = { onRequestChanged(request.copy(lastName = it)) },
            isError = !request.isLastNameValid,
            errorMessage = stringResource(R.string.validation_error_required)
        )
        Spacer(modifier = Modifier.height(8.dp))
        InputTextField(
            modifier = Modifier
                .focusRequester(relationshipFocusRequester)
                .focusProperties { down = phoneHomeFocusRequester },
            label = stringResource(id = R.string.relationship_text),
            input = request.relationship,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next),
            onNext = { focusManager.moveFocus(FocusDirection.Down) },
            onInputChange = { onRequestChanged(request.copy(relationship = it)) },
            isError = !request.isRelationshipValid,
            errorMessage = stringResource(R.string.validation_error_required)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = stringResource(R.string.contact_text),
            style = MaterialTheme.typography.subtitle2
        )
        // The down target depends on hasEmergencyAssistEnabled, so focus skips the hidden mobile
        // field. Text under 10 characters is shown raw. Text of 10 or more characters goes through
        // StringUtil.toPhoneNumber and falls back to the raw text when that returns null. Input is
        // stored after StringUtil.stripPhoneSeparators, so the length test runs on the stored
        // text, not on any formatting shown. Example: a stored value of 9 characters is shown as
        // typed.
        InputTextField(
            modifier = Modifier
                .focusRequester(phoneHomeFocusRequester)
                .focusProperties { down = if (hasEmergencyAssistEnabled) phoneCellFocusRequester else phoneWorkFocusRequester },
            label = stringResource(id = R.string.home_phone_text),
            // Only complete numbers get formatted
            input = request.phoneHome.takeIf { it.length < 10 } ?: StringUtil.toPhoneNumber(request.phoneHome) ?: request.phoneHome,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
            onNext = { focusManager.moveFocus(FocusDirection.Down) },
            onInputChange = { onRequestChanged(request.copy(phoneHome = StringUtil.stripPhoneSeparators(it))) },
            isError = !request.isPhoneHomeValid,
            errorMessage = stringResource(R.string.validation_error_phone)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The mobile phone field appears only with emergency assist and follows the same display
        // and storage rules as home phone.
        if (hasEmergencyAssistEnabled) {
            InputTextField(
                modifier = Modifier
                    .focusRequester(phoneCellFocusRequester)
                    .focusProperties { down = phoneWorkFocusRequester },
                label = stringResource(id = R.string.mobile_phone_text),
                input = request.phoneCell.takeIf { it.length < 10 } ?: StringUtil.toPhoneNumber(request.phoneCell) ?: request.phoneCell,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                onNext = { focusManager.moveFocus(FocusDirection.Down) },
                onInputChange = { onRequestChanged(request.copy(phoneCell = StringUtil.stripPhoneSeparators(it))) },
                isError = !request.isPhoneCellValid,
                errorMessage = stringResource(R.string.validation_error_phone)
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Work phone and extension share a row. Next on work phone moves right to the extension,
        // and Next on the extension then moves down.
        Row(
            modifier = Modifier.wrapContentHeight(),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .weight(.5f)
                    .padding(end = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Unlike home phone, work phone is stored and shown exactly as typed, with no
                // separator stripping or formatting.
                InputTextField(
                    modifier = Modifier
                        .focusRequester(phoneWorkFocusRequester)
                        .focusProperties { right = phoneWorkExtFocusRequester },
                    label = stringResource(id = R.string.work_phone_text),
                    input = request.phoneWork,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                    onNext = { focusManager.moveFocus(FocusDirection.Right) },
                    onInputChange = { onRequestChanged(request.copy(phoneWork = it)) },
                    isError = !request.isPhoneWorkValid,
                    errorMessage = stringResource(R.string.validation_error_phone)
                )
            }
            Column(
                modifier = Modifier
                    .weight(.5f)
                    .padding(start = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The extension has no isError or error message, so it never shows an error state.
                InputTextField(
                    modifier = Modifier.focusRequester(phoneWorkExtFocusRequester),
                    label = stringResource(id = R.string.work_extension_text),
                    input = request.phoneWorkExt,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                    onInputChange = { onRequestChanged(request.copy(phoneWorkExt = it)) }
                )
            }
        }
        // Email is shown only with emergency assist; without it, emailFocusRequester is never
        // attached to a field.
        if (hasEmergencyAssistEnabled) {
            InputTextField(
                modifier = Modifier
                    .focusRequester(emailFocusRequester)
                    .focusProperties { down = address1FocusRequester },
                label = stringResource(id = R.string.email_text),
                input = request.email,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                onNext = { focusManager.moveFocus(FocusDirection.Down) },
                onInputChange = { onRequestChanged(request.copy(email = it)) },
                isError = !request.isEmailValid,
                errorMessage = stringResource(R.string.validation_error_email)
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = stringResource(R.string.address_text),
            style = MaterialTheme.typography.subtitle2
        )
        InputTextField(
            modifier = Modifier
                .focusRequester(address1FocusRequester)
                .focusProperties { down = address2FocusRequester },
            label = stringResource(id = R.string.address1_text),
            input = request.address1,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            onNext = { focusManager.moveFocus(FocusDirection.Down) },
            onInputChange = { onRequestChanged(request.copy(address1 = it)) },
            isError = !request.isAddress1Valid,
            errorMessage = stringResource(R.string.validation_error_required)
        )
        Spacer(modifier = Modifier.height(8.dp))
        InputTextField(
            modifier = Modifier
                .focusRequester(address2FocusRequester)
                .focusProperties { down = addressCityFocusRequester },
            label = stringResource(id = R.string.address2_text),
            input = request.address2,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            onNext = { focusManager.moveFocus(FocusDirection.Down) },
            onInputChange = { onRequestChanged(request.copy(address2 = it)) }
        )
        Spacer(modifier = Modifier.height(8.dp))
        InputTextField(
            modifier = Modifier
                .focusRequester(addressCityFocusRequester)
                .focusProperties { down = addressPostalFocusRequester },
            label = stringResource(id = R.string.city_text),
            input = request.city,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next),
            onNext = { focusManager.moveFocus(FocusDirection.Down) },
            onInputChange = { onRequestChanged(request.copy(city = it)) },
            isError = !request.isAddressCityValid,
            errorMessage = stringResource(R.string.validation_error_required)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Finds the display name by matching a state's code to stateId. When nothing matches,
        // including when the states list is empty, the field shows an empty string.
        val stateName = states.firstOrNull { it.code == request.stateId }?.name ?: ""
        // Read-only: onInputChange does nothing, and the value changes only through the drop-down,
        // where a pick stores the state's code as stateId and closes the menu. It has no focus
        // requester, so Next from city jumps over it to zip.
        InputTextField(
            label = stringResource(R.string.state_text),
            input = stateName,
            onClick = { shouldOpenStateDropdownMenu = true },
            readOnly = true,
            isError = !request.isAddressStateValid,
            errorMessage = stringResource(R.string.validation_error_required),
            trailingIcon = {
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = ""
                )
                DropdownMenu(
                    menuItems = states,
                    expanded = shouldOpenStateDropdownMenu,
                    onDismissRequest = { shouldOpenStateDropdownMenu = false },
                    onItemSelected = { state ->
                        onRequestChanged(request.copy(stateId = state.code))
                        shouldOpenStateDropdownMenu = false
                    }
                )
            },
            onInputChange = {},
            onNext = {}
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.wrapContentHeight(),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .weight(.5f)
                    .padding(end = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // On Next, zip moves right to plus4, the same pattern as the work phone row.
                InputTextField(
                    modifier = Modifier
                        .focusRequester(addressPostalFocusRequester)
                        .focusProperties { right = addressPlus4FocusRequester },
                    label = stringResource(id = R.string.zip_text),
                    input = request.zip,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onNext = { focusManager.moveFocus(FocusDirection.Right) },
                    onInputChange = { onRequestChanged(request.copy(zip = it)) },
                    isError = !request.isAddressZipValid,
                    errorMessage = stringResource(R.string.validation_error_zip)
                )
            }
            Column(
                modifier = Modifier
                    .weight(.5f)
                    .padding(start = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Last field in the focus chain; its Next asks for a downward move, but no field
                // below it is linked.
                InputTextField(
                    modifier = Modifier.focusRequester(addressPlus4FocusRequester),
                    label = stringResource(id = R.string.plus4_text),
                    input = request.plus4,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                    onInputChange = { onRequestChanged(request.copy(plus4 = it)) },
                    isError = !request.isAddressPlus4Valid,
                    errorMessage = stringResource(R.string.validation_error_plus4)
                )
            }
        }
        // Extra space after the last row before the bottom of the scrollable column.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Renders the form with no states and assist turned off, so the state field is blank and the
 * mobile and email fields are hidden.
 */
@Preview
@Composable
fun EmergencyEditContentPreview() {
    RaltavoTheme {
        EmergencyEditContent(
            states = listOf(),
            hasEmergencyAssistEnabled = false,
            request = EmergencyEditRequest(0, EmergencyContactType.PrimaryContact.id),
            onRequestChanged = {}
        )
    }
}
