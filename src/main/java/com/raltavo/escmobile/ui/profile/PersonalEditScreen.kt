/*
 * Presents a full-width dialog in which an employee edits contact and address details and submits
 * them as a PersonalEditRequest. PersonalEditScreen keeps two saveable copies of the request: the
 * one built from the profile and the one being edited. PersonalEditContent draws its fields from
 * the edited copy and reports each change through onRequestChanged, which replaces that copy.
 * Closing and submitting both compare the two copies. Submission also needs isValid before a
 * confirmation dialog hands the edited request to onSubmitPersonalChanges, and any info the caller
 * then puts in loadData is shown as a snackbar and cleared through onClearInfo.
 */
package com.raltavo.escmobile.ui.profile

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentManager
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.model.profile.Profile
import com.raltavo.escmobile.model.profile.toPersonalEditRequest
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.component.LoadingAndSnackContentWrapper
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.theme.RaltavoTheme
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.util.StringUtil
import com.raltavo.escmobile.view.common.NspCalendarDialogFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Screen used to request updates to personal information.
 */
@Composable
fun PersonalEditScreen(
  employeeId: Int,
  profile: Profile,
  loadData: LoadData,
  tracker: Tracker,
  dismissCallback: () -> Unit,
  onSubmitPersonalChanges: (request: PersonalEditRequest) -> Unit,
  onClearInfo: () -> Unit
) {
  val context = LocalContext.current
  val coroutineScope = rememberCoroutineScope()
  val snackbarHostState = remember { SnackbarHostState() }
  // Both dialog flags use rememberSaveable, so an open discard or submission dialog is shown again
  // after a configuration change.
  val shouldShowUnsavedChanges = rememberSaveable { mutableStateOf(false) }
  val shouldShowSubmissionConfirmation = rememberSaveable { mutableStateOf(false) }

  // Built from the profile once and then saved, so later changes to the profile parameter do not
  // reset it. Whatever rememberSaveable holds must be storable in a Bundle.
  val initialEditRequest = rememberSaveable { mutableStateOf(profile.toPersonalEditRequest(employeeId)) }
  // Starts equal to the initial request. Both the "no changes" snackbar and the discard prompt
  // rely on structural equality between the two, so editing a field and then restoring its old
  // text counts as unchanged.
  val modifiableEditRequest = rememberSaveable { mutableStateOf(initialEditRequest.value) }

  // Restarts whenever loadData changes and acts only when it carries info. The message text wins,
  // then messageRes, then save_failure_text. The snackbar is launched in the screen's coroutine
  // scope rather than the effect's, so if onClearInfo changes loadData and restarts this effect,
  // the snackbar already showing is not cancelled.
  LaunchedEffect(loadData) {
    loadData.info?.let { info ->
      var message = info.message
      if (message == null) {
        message = context.getString(info.messageRes ?: R.string.save_failure_text)
      }
      coroutineScope.showSnackbar(snackbarHostState, message)
      onClearInfo()
    }
  }

  // With usePlatformDefaultWidth off, the dialog is not limited to the platform dialog width. Back
  // presses and outside taps go through the same unsaved-changes check as the close button.
  Dialog(
    onDismissRequest = {
      onDismissingScreen(tracker, dismissCallback, initialEditRequest, modifiableEditRequest, shouldShowUnsavedChanges)
    },
    properties = DialogProperties(
      usePlatformDefaultWidth = false
    ),
  ) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    LoadingAndSnackContentWrapper(
      loadData = loadData,
      snackHostState = snackbarHostState
    ) {
      Column {
        // Close asks onDismissingScreen whether to leave at once or prompt, and Check runs
        // submitChanges. Neither acts on the data directly.
        TopAppBar(
          title = {},
          navigationIcon = {
            IconButton(onClick = {
              onDismissingScreen(tracker, dismissCallback, initialEditRequest, modifiableEditRequest, shouldShowUnsavedChanges)
            }) {
              Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
          },
          actions = {
            IconButton(onClick = {
              submitChanges(
                keyboardController,
                focusManager,
                context,
                tracker,
                initialEditRequest,
                modifiableEditRequest,
                coroutineScope,
                snackbarHostState,
                shouldShowSubmissionConfirmation
              )
            }) {
              Icon(imageVector = Icons.Default.Check, contentDescription = null)
            }
          }
        )
        // The scroll modifier is passed in so the whole form scrolls under the fixed top bar. Each
        // edit replaces modifiableEditRequest.value, which recomposes the content with the new
        // request.
        PersonalEditContent(
          modifier = Modifier.verticalScroll(scrollState),
          employeeName = profile.personalInformation.employeeName,
          states = profile.states,
          request = modifiableEditRequest.value,
          onRequestChanged = { newRequest -> modifiableEditRequest.value = newRequest }
        )
      }
    }

    // OK records a Cancel event and leaves, dropping the edits. Cancel or dismissal only clears
    // the flag, so the edits stay in place.
    if (shouldShowUnsavedChanges.value) {
      val discardMessage = stringResource(R.string.discard_changes_text)
      ConfirmationDialog(
        message = discardMessage,
        positiveText = stringResource(android.R.string.ok),
        onPositiveClicked = {
          tracker.trackEvent("Personal Info", "Edit", "Cancel")
          dismissCallback()
        },
        negativeText = stringResource(android.R.string.cancel),
        dismissCallback = { shouldShowUnsavedChanges.value = false }
      )
    }
    if (shouldShowSubmissionConfirmation.value) {
      // If wasAddressModified reports an address change against the initial request, the
      // disclaimer is shown with the backup contact phone string inserted into it. Otherwise the
      // plain save confirmation is shown.
      val discardMessage =
        if (modifiableEditRequest.value.wasAddressModified(initialEditRequest.value)) {
          stringResource(
            R.string.personal_information_disclaimer,
            stringResource(R.string.backup_raltavo_center_contact_phone_text))

        } else {
          stringResource(R.string.confirm_save_changes_text)
        }
      // OK sends the edited request as it is at that moment. This dialog never clears
      // shouldShowSubmissionConfirmation itself; that happens only in dismissCallback.
      ConfirmationDialog(
        message = discardMessage,
        positiveText = stringResource(android.R.string.ok),
        onPositiveClicked = {
          tracker.track("update_personal_info")
          onSubmitPersonalChanges(modifiableEditRequest.value)
        },
        negativeText = stringResource(android.R.string.cancel),
        dismissCallback = { shouldShowSubmissionConfirmation.value = false }
      )
    }
  }
}

/**
 * Hides the keyboard and clears focus first, so editing has ended before any snackbar or dialog
 * appears. There are three outcomes: no difference shows a snackbar, a difference that fails
 * isValid shows a validation snackbar, and a valid difference opens the submission confirmation.
 */
internal fun submitChanges(
  keyboardController: SoftwareKeyboardController?,
  focusManager: FocusManager,
  context: Context,
  tracker: Tracker,
  initialEditRequest: MutableState<PersonalEditRequest>,
  modifiableEditRequest: MutableState<PersonalEditRequest>,
  coroutineScope: CoroutineScope,
  snackbarHostState: SnackbarHostState,
  shouldShowSubmissionConfirmation: MutableState<Boolean>
) {
  keyboardController?.hide()
  focusManager.clearFocus()

  if (initialEditRequest.value == modifiableEditRequest.value) {
    coroutineScope.showSnackbar(
      snackbarHostState,
      context.getString(R.string.no_changes_dialog_text)
    )
  } else {
    // Tracked before validation, so save attempts with invalid entries are counted too. Taps with
    // nothing changed are not counted.
    tracker.trackEvent("Personal Info", "Edit", "Save")
    if (modifiableEditRequest.value.isValid()) {
      shouldShowSubmissionConfirmation.value = true
    } else {
      coroutineScope.showSnackbar(
        snackbarHostState,
        context.getString(R.string.invalid_entries_validation_error_text)
      )
    }
  }
}

/**
 * Any difference between the two requests raises the discard prompt, and nothing is tracked until
 * the user confirms. With no difference, a Cancel event is tracked and the screen closes at once.
 */
internal fun onDismissingScreen(
  tracker: Tracker,
  dismissCallback: () -> Unit,
  initialEditRequest: MutableState<PersonalEditRequest>,
  modifiableEditRequest: MutableState<PersonalEditRequest>,
  shouldShowUnsavedChanges: MutableState<Boolean>
) {
  if (initialEditRequest.value != modifiableEditRequest.value) {
    shouldShowUnsavedChanges.value = true
  } else {
    tracker.trackEvent("Personal Info", "Edit", "Cancel")
    dismissCallback()
  }
}

/**
 * showSnackbar suspends until the snackbar is gone, and SnackbarHostState shows one at a time, so
 * calls made in quick succession queue up. The returned Job is not used by the callers here.
 */
private fun CoroutineScope.showSnackbar(
  snackbarHostState: SnackbarHostState,
  message: String
): Job {
  return launch { snackbarHostState.showSnackbar(message) }
}

/**
 * Holds no copy of the request. Each field shows a value from request, and each edit calls
 * onRequestChanged with a copy that differs in one property, so the caller decides what is kept.
 */
@Composable
internal fun PersonalEditContent(
  modifier: Modifier = Modifier,
  employeeName: String,
  states: List<Profile.State>,
  request: PersonalEditRequest,
  onRequestChanged: (newRequest: PersonalEditRequest) -> Unit
) {
  val context = LocalContext.current
  val focusManager = LocalFocusManager.current
  // There are ten requesters. The focusProperties "down" and "right" links below set the Next
  // order explicitly: preferred name, home, mobile, fax, email, street, city, zip, plus 4, county.
  // The state and date fields are left out of the chain.
  val (
    preferredNameRequester,
    homePhoneRequester,
    mobilePhoneRequester,
    faxRequester,
    emailRequester,
    streetRequester,
    cityRequester,
    zipRequester,
    plus4Requester,
    countyRequester
  ) = FocusRequester.createRefs()
  // Uses plain remember rather than rememberSaveable, so an open state menu closes after a
  // configuration change.
  val shouldOpenStateDropdownMenu = remember { mutableStateOf(false) }
  Column(
    modifier = modifier
      .fillMaxSize()
      .background(colorWhite)
      .padding(16.dp)
  ) {
    Text(
      modifier = Modifier
        .padding(bottom = 8.dp)
        .semantics { testTag = "employee_name" },
      text = employeeName,
      style = MaterialTheme.typography.h5
    )

    // The field is shown only when the request has a preferred first name. Input longer than 20
    // characters is ignored entirely rather than truncated: pasting 25 characters leaves the
    // previous value unchanged.
    request.preferredFirstName?.let { preferredFirstName ->
      InputTextField(
        modifier = Modifier
          .focusRequester(preferredNameRequester)
          .focusProperties { down = homePhoneRequester }
          .semantics { testTag = "preferred_first_name" },
        input = preferredFirstName,
        label = stringResource(R.string.preferred_name_text),
        keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.Words,
          imeAction = ImeAction.Next
        ),
        onInputChange = { newValue -> if (newValue.length <= 20) { onRequestChanged(request.copy(preferredFirstName = newValue)) } },
        onNext = { focusManager.moveFocus(FocusDirection.Down) }
      )
      Spacer(modifier = Modifier.height(8.dp))
    }

    Text(
      modifier = Modifier.padding(top = 12.dp),
      text = stringResource(R.string.phone_text),
      style = MaterialTheme.typography.subtitle2
    )

    // Home Phone
    // Format only if we have a full number (10 digits).
    val homePhone = request.homePhone
    // The request stores the phone with separators removed. Fewer than 10 characters are shown as
    // typed, and 10 or more go through toPhoneNumber, falling back to the raw text when it returns
    // null.
    val formattedHome = if (homePhone.length < 10) {
      homePhone
    } else {
      StringUtil.toPhoneNumber(homePhone) ?: homePhone
    }
    // The field edits the displayed text, which may be formatted, so the input is passed through
    // stripPhoneSeparators before it is stored. isError is recomputed on every recomposition, so
    // an invalid starting value shows its error before the user types.
    InputTextField(
      modifier = Modifier
        .focusRequester(homePhoneRequester)
        .focusProperties { down = mobilePhoneRequester }
        .semantics { testTag = "home_phone" },
      input = formattedHome,
      label = stringResource(R.string.home_text),
      isError = !request.isHomePhoneValid(),
      errorMessage = stringResource(R.string.validation_error_phone),
      keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Next,
        keyboardType = KeyboardType.Phone
      ),
      onInputChange = { newPhone ->
        onRequestChanged(request.copy(homePhone = StringUtil.stripPhoneSeparators(newPhone)))
      },
      onNext = { focusManager.moveFocus(FocusDirection.Down) }
    )
    Spacer(modifier = Modifier.height(8.dp))

    // Mobile Phone
    // Format only if we have a full number (10 digits).
    val mobilePhone = request.mobilePhone
    // Same display rule as the home phone: formatting starts at 10 characters, with the raw text
    // as fallback.
    val formattedMobile = if (mobilePhone.length < 10) {
      mobilePhone
    } else {
      StringUtil.toPhoneNumber(mobilePhone) ?: mobilePhone
    }
    InputTextField(
      modifier = Modifier
        .focusRequester(mobilePhoneRequester)
        .focusProperties { down = faxRequester }
        .semantics { testTag = "mobile_phone" },
      input = formattedMobile,
      label = stringResource(R.string.mobile_text),
      isError = !request.isMobilePhoneValid(),
      errorMessage = stringResource(R.string.validation_error_phone),
      keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Next,
        keyboardType = KeyboardType.Phone
      ),
      onInputChange = { newPhone ->
        onRequestChanged(request.copy(mobilePhone = StringUtil.stripPhoneSeparators(newPhone)))
      },
      onNext = { focusManager.moveFocus(FocusDirection.Down) }
    )
    Spacer(modifier = Modifier.height(8.dp))

    // Fax
    // Format only if we have a full number (10 digits).
    val fax = request.fax
    // Same display rule as the other phone fields, applied to the fax number.
    val formattedFax = if (fax.length < 10) {
      fax
    } else {
      StringUtil.toPhoneNumber(fax) ?: fax
    }
    InputTextField(
      modifier = Modifier
        .focusRequester(faxRequester)
        .focusProperties { down = emailRequester }
        .semantics { testTag = "fax" },
      input = formattedFax,
      label = stringResource(R.string.fax_text),
      isError = !request.isFaxValid(),
      errorMessage = stringResource(R.string.validation_error_phone),
      keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Next,
        keyboardType = KeyboardType.Phone
      ),
      onInputChange = { newPhone ->
        onRequestChanged(request.copy(fax = StringUtil.stripPhoneSeparators(newPhone)))
      },
      onNext = { focusManager.moveFocus(FocusDirection.Down) }
    )
    Spacer(modifier = Modifier.height(8.dp))

    // Home Email
    Text(
      modifier = Modifier.padding(top = 12.dp),
      text = stringResource(R.string.email_text),
      style = MaterialTheme.typography.subtitle2
    )
    // The email is stored exactly as typed; validity is judged only by isEmailValid for the error
    // state.
    InputTextField(
      modifier = Modifier
        .focusRequester(emailRequester)
        .focusProperties { down = streetRequester }
        .semantics { testTag = "home_email" },
      input = request.homeEmail,
      label = stringResource(R.string.home_text),
      isError = !request.isEmailValid(),
      errorMessage = stringResource(R.string.validation_error_email),
      keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Next,
        keyboardType = KeyboardType.Email
      ),
      onInputChange = { newEmail -> onRequestChanged(request.copy(homeEmail = newEmail)) },
      onNext = { focusManager.moveFocus(FocusDirection.Down) }
    )
    Spacer(modifier = Modifier.height(8.dp))

    // Home Address, street
    Text(
      modifier = Modifier.padding(top = 12.dp),
      text = stringResource(R.string.address_text),
      style = MaterialTheme.typography.subtitle2
    )
    // The street text is stored as typed, and only isAddressStreetValid decides whether the
    // required-field error shows.
    InputTextField(
      modifier = Modifier
        .focusRequester(streetRequester)
        .focusProperties { down = cityRequester }
        .semantics { testTag = "street" },
      input = request.address,
      label = stringResource(R.string.street_text),
      isError = !request.isAddressStreetValid(),
      errorMessage = stringResource(R.string.validation_error_required),
      keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Next
      ),
      onInputChange = { newStreet ->
        onRequestChanged(request.copy(address = newStreet))
      },
      onNext = { focusManager.moveFocus(FocusDirection.Down) }
    )
    Spacer(modifier = Modifier.height(8.dp))

    // Home Address, city, state, zip
    val stateName = states.find { it.code == request.stateId }?.name ?: ""
    // City's "down" link points straight to zip, so Next skips the read-only state field, which
    // has no requester.
    InputTextField(
      modifier = Modifier
        .focusRequester(cityRequester)
        .focusProperties { down = zipRequester }
        .semantics { testTag = "city" },
      input = request.city,
      label = stringResource(R.string.city_text),
      isError = !request.isAddressCityValid(),
      errorMessage = stringResource(R.string.validation_error_required),
      keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Next
      ),
      onInputChange = { newCity -> onRequestChanged(request.copy(city = newCity)) },
      onNext = { focusManager.moveFocus(FocusDirection.Down) }
    )
    Spacer(modifier = Modifier.height(8.dp))

    // State is picked from a dropdown, so the field itself is read-only
    InputTextField(
      modifier = Modifier.semantics { testTag = "state" },
      input = stateName,
      label = stringResource(R.string.state_text),
      readOnly = true,
      isError = !request.isAddressStateValid(),
      errorMessage = stringResource(R.string.validation_error_required),
      trailingIcon = {
        // Dropdown to select state
        DropdownMenu(
          expanded = shouldOpenStateDropdownMenu.value,
          onDismissRequest = { shouldOpenStateDropdownMenu.value = false }
        ) {
          // Choosing an entry stores only its code. The field shows the name found by matching
          // stateId against states (computed above as stateName), or a blank when no code matches,
          // for example an empty states list.
          states.forEach { state ->
            DropdownMenuItem(onClick = {
              onRequestChanged(request.copy(stateId = state.code))
              shouldOpenStateDropdownMenu.value = false
            }) {
              Text(state.name)
            }
          }
        }
      },
      onClick = { shouldOpenStateDropdownMenu.value = true },
      onInputChange = {},
      onNext = {}
    )
    Spacer(modifier = Modifier.height(8.dp))

    Row(
      modifier = Modifier.wrapContentHeight(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // The zip and plus 4 fields each take half of the row's width through equal 0.5 weights.
      Column(
        modifier = Modifier.weight(0.5f)
      ) {
        InputTextField(
          modifier = Modifier
            .focusRequester(zipRequester)
            .focusProperties {
              // Zip's Next moves Right, so with this link the order runs zip, then plus 4, then
              // down to county. From zip, the Down key also goes straight to county.
              right = plus4Requester
              down = countyRequester
            }
            .semantics { testTag = "zip" },
          input = request.zip,
          label = stringResource(R.string.zip_text),
          isError = !request.isAddressZipValid(),
          errorMessage = stringResource(R.string.validation_error_zip),
          keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
          ),
          onInputChange = { newZip -> onRequestChanged(request.copy(zip = newZip)) },
          onNext = { focusManager.moveFocus(FocusDirection.Right) }
        )
      }
      Spacer(modifier = Modifier.width(8.dp))
      Column(
        modifier = Modifier.weight(0.5f)
      ) {
        // The plus 4 value is stored as typed. The number keyboard only limits what the soft
        // keyboard offers, so the check comes from isAddressPlus4Valid.
        InputTextField(
          modifier = Modifier
            .focusRequester(plus4Requester)
            .focusProperties { down = countyRequester }
            .semantics { testTag = "plus_4" },
          input = request.plus4,
          label = stringResource(R.string.plus4_text),
          isError = !request.isAddressPlus4Valid(),
          errorMessage = stringResource(R.string.validation_error_plus4),
          keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
          ),
          onInputChange = { newPlus4 -> onRequestChanged(request.copy(plus4 = newPlus4)) },
          onNext = { focusManager.moveFocus(FocusDirection.Down) }
        )
      }
    }
    Spacer(modifier = Modifier.height(8.dp))

    // Home Address, county
    InputTextField(
      modifier = Modifier
        .focusRequester(countyRequester)
        .semantics { testTag = "county" },
      input = request.county,
      label = stringResource(R.string.county_text),
      isError = !request.isAddressCountyValid(),
      errorMessage = stringResource(R.string.validation_error_required),
      keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Next
      ),
      onInputChange = { newCounty -> onRequestChanged(request.copy(county = newCounty)) },
      onNext = { focusManager.moveFocus(FocusDirection.Down) }
    )
    Spacer(modifier = Modifier.height(8.dp))

    Text(
      modifier = Modifier.padding(top = 12.dp),
      text = stringResource(R.string.effective_date_of_change_text),
      style = MaterialTheme.typography.subtitle2
    )
    // Local copy of the date that the picker writes to. It is seeded from the request only on
    // first composition, and after a configuration change it is seeded again from the saved
    // request. The effect below copies each new value into the request.
    val effectiveDate = remember { mutableStateOf(request.effectiveDate) }
    // The text comes from the request, not from the local state, formatted as zero-padded month,
    // day and four-digit year.
    val effectiveDateText = request.effectiveDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
    // Also runs on first composition with the unchanged date, producing a copy equal to the
    // current request, so the equality checks still see no change.
    LaunchedEffect(key1 = effectiveDate.value) {
      onRequestChanged(request.copy(effectiveDate = effectiveDate.value))
    }
    // If no activity can be found from the context, tapping the field does nothing.
    InputTextField(
      modifier = Modifier.semantics { testTag = "date" },
      input = effectiveDateText,
      label = stringResource(R.string.date_text),
      readOnly = true,
      trailingIcon = {
        Icon(
          modifier = Modifier.padding(8.dp),
          imageVector = Icons.Default.DateRange,
          contentDescription = null
        )
      },
      onClick = {
        context.findActivity()?.let { activity ->
          showDatePicker(
            activity.supportFragmentManager,
            effectiveDate.value,
            onDateSelected = { newDate -> effectiveDate.value = newDate })
        }
      },
      onInputChange = {},
      onNext = {}
    )
    Spacer(modifier = Modifier.height(16.dp))
  }
}

/**
 * Returns early while a dialog with the same tag exists, so repeated taps do not stack pickers.
 * The range runs from January 1 of last year to December 31 of next year. Subtracting a year
 * before setting the month and day avoids an invalid February 29.
 */
private fun showDatePicker(fragmentManager: FragmentManager, effectiveDate: LocalDate, onDateSelected: (date: LocalDate) -> Unit) {
  // A date picker is already showing.
  if (fragmentManager.findFragmentByTag(NspCalendarDialogFragment.TAG) != null) return
  // showAllowingStateLoss lets the dialog open even after the activity has saved its state. A
  // picker opened that way may not be restored, and the chosen date then reaches the screen only
  // through the listener.
  NspCalendarDialogFragment.newInstance(
    minDate = LocalDate.now().minusYears(1).withMonth(1).withDayOfMonth(1),
    maxDate = LocalDate.now().plusYears(1).withMonth(12).withDayOfMonth(31),
    selectedDate = effectiveDate
  )
    .setDialogCalendarEventListener(onDateSelected)
    .showAllowingStateLoss(
      fragmentManager,
      NspCalendarDialogFragment.TAG
    )
}

/**
 * The preview shows a single dropdown menu item inside the theme, not the edit screen or its form.
 */
@Preview(
  name = "Light Mode"
)
@Composable
fun PersonalEditContentPreview() {
  RaltavoTheme {
    DropdownMenuItem(onClick = {}) { Text("Content of the dropdown menu") }
  }
}
