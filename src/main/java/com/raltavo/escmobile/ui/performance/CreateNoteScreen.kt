/*
 * Shows a full-screen dialog where the user writes a peer note, and reacts to the outcome of
 * submitting it. CreateNoteScreen owns all form state as remembered MutableState values and hands
 * them to CreateNoteContent, which edits them and builds a PeerNoteRequest with isLanguageVerified
 * false on send. The caller feeds the submit outcome back through state.data.result. If no words
 * are flagged, a saved dialog appears; if words are flagged, a language checker dialog appears,
 * and its negative button resends the same fields with isLanguageVerified true. Closing with
 * pending changes goes through a discard confirmation, and the note date comes from a
 * MaterialDatePicker opened by a LaunchedEffect.
 */
package com.raltavo.escmobile.ui.performance

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.focusRequester
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorWhite
import java.time.Instant
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.performance.PeerNoteRequest
import com.raltavo.escmobile.model.performance.PerformanceData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.LoadingAndSnackContentWrapper
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.component.launchAppReview
import java.time.LocalDate
import java.time.ZoneOffset

private val searchIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = colorBlueSecondary
    )
}

private val eventIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Event,
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = colorBlueSecondary
    )
}

@Composable
fun CreateNoteScreen(
  state: UiState<PerformanceData>,
  recipientId: String,
  onPeerSearchClicked: () -> Unit,
  onSubmitClicked: (noteRequest: PeerNoteRequest) -> Unit,
  dismissCallback: () -> Unit,
  onLanguageDialogDismissed: () -> Unit,
  trackScreenView: (screenName: String) -> Unit,
  trackEvent: (eventName: String) -> Unit
) {

  // Platform default width is turned off so the form can fill the screen, and
  // decorFitsSystemWindows is off so the imePadding on the wrapper below can keep the inputs clear
  // of the keyboard.
  Dialog(
    onDismissRequest = dismissCallback,
    properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
  ) {
    val activityContext = LocalContext.current
    val focusManager = LocalFocusManager.current
    val (recipientRequester, titleRequester, descriptionRequester) = FocusRequester.createRefs()
    val snackState = remember { SnackbarHostState() }
    val shouldShowDatePicker = remember { mutableStateOf(false) }
    val shouldShowUnsavedChangesDialog = remember { mutableStateOf(false) }

    // Form state lives here rather than in CreateNoteContent so that the language checker dialog
    // below can rebuild the request from the same values the form edited.
    val titleField = remember { mutableStateOf("") }
    val descriptionField = remember { mutableStateOf("") }
    val noteDateField = remember { mutableStateOf<LocalDate?>(null) }
    // Both toggles start on, which maps to share type "1"; hasPendingChanges treats any other
    // share type as an edit by the user.
    val shareEmployeeField = remember { mutableStateOf(true) }
    val shareManagerField = remember { mutableStateOf(true) }

    // rememberUpdatedState keeps this lambda pointing at the latest context and trackEvent; if
    // findActivity yields null the review is simply not launched.
    val launchAppReview by rememberUpdatedState {
      activityContext.findActivity()?.let {
        it.launchAppReview { trackEvent("In-App Review") }
      }
    }

    // Keyed on Unit, so the screen view is tracked once when the dialog content enters
    // composition, not on every recomposition.
    LaunchedEffect(key1 = Unit) { trackScreenView("Create Peer Note") }

    // The remember calls and the tracking effect above run before this return, so form input
    // survives recompositions in which data is null, but nothing is drawn until data arrives.
    if (state.data == null) return@Dialog

    LoadingAndSnackContentWrapper(
      modifier = Modifier.imePadding(),
      loadData = state.loadData,
      snackHostState = snackState
    ) {
      CreateNoteContent(
        selectedPeer = recipientId,
        dismissCallback = dismissCallback,
        titleField = titleField,
        descriptionField = descriptionField,
        shareEmployeeField = shareEmployeeField,
        shareManagerField = shareManagerField,
        noteDateField = noteDateField,
        shouldShowUnsavedChangesDialog = shouldShowUnsavedChangesDialog,
        state = state,
        onPeerSearchClicked = onPeerSearchClicked,
        titleRequester = titleRequester,
        descriptionRequester = descriptionRequester,
        onSubmitClicked = onSubmitClicked,
        shouldShowDatePicker = shouldShowDatePicker,
        recipientRequester = recipientRequester,
        focusManager = focusManager,
        activityContext = activityContext
      )
    }

    // OK clears the flag and closes the whole screen; cancel or dismissing only hides this dialog
    // and keeps the form as it is.
    if (shouldShowUnsavedChangesDialog.value) {
      ConfirmationDialog(
        message = stringResource(id = R.string.discard_changes_text),
        positiveText = stringResource(id = R.string.ok_btn_text),
        onPositiveClicked = {
          shouldShowUnsavedChangesDialog.value = false
          dismissCallback()
        },
        negativeText = stringResource(id = R.string.cancel_btn_text),
        onNegativeClicked = { shouldShowUnsavedChangesDialog.value = false },
        dismissCallback = { shouldShowUnsavedChangesDialog.value = false }
      )
    }

    // A non-null result means a submit finished; which dialog appears depends only on whether any
    // words were flagged.
    state.data.result?.let { noteResult ->
      when {
        noteResult.flaggedWords.isEmpty() -> {
          // Pressing OK only closes the screen; dismissing the dialog any other way closes the
          // screen and also calls launchAppReview.
          ConfirmationDialog(
            message = stringResource(id = R.string.new_note_saved_text),
            positiveText = stringResource(id = R.string.ok_btn_text),
            onPositiveClicked = dismissCallback,
            dismissCallback = {
              dismissCallback()
              launchAppReview()
            }
          )
        }
        else -> {
          // The negative button acts as send anyway: it rebuilds the request from the current
          // fields with isLanguageVerified true and then calls onLanguageDialogDismissed. The
          // positive button and plain dismissal only call that callback.
          ConfirmationDialog(
            title = stringResource(id = R.string.title_dialog_language_checker),
            message = stringResource(id = R.string.new_note_language_checker_text)
              .plus(getFlaggedWordsText(noteResult.flaggedWords)),
            positiveText = stringResource(id = R.string.language_dialog_positive_button_text),
            onPositiveClicked = onLanguageDialogDismissed,
            negativeText = stringResource(id = R.string.language_dialog_negative_button_text),
            onNegativeClicked = {
              onSubmitClicked(
                PeerNoteRequest(
                  recipientEmployeeId = recipientId,
                  title = titleField.value,
                  description = descriptionField.value,
                  noteDate = noteDateField.value,
                  typeId = getShareTypeId(
                    shareEmployee = shareEmployeeField.value,
                    shareManager = shareManagerField.value
                  ),
                  isLanguageVerified = true
                )
              )
              onLanguageDialogDismissed()
            },
            dismissCallback = onLanguageDialogDismissed
          )
        }
      }
    }
  }
}

// Lists at most five flagged words, then a count of the remaining ones.
private fun getFlaggedWordsText(flaggedWords: List<String>): String =
  flaggedWords.foldIndexed("\n") { index, acc, item ->
    when {
      // The return inside the lambda is non-local because foldIndexed is inline, so it ends
      // getFlaggedWordsText itself. With seven words, the text is five bullets followed by " + 2
      // more". The initial "\n" accumulator separates the list from the message it is appended to.
      index >= 5 -> {
        acc
          .plus("\n")
          .plus(" + ${flaggedWords.size - 5} more")
          .let { full -> return full }
      }
      else -> acc.plus("\n").plus(" • $item")
    }
  }

/**
 * trimStart drops only leading whitespace. replace makes one left-to-right pass over
 * non-overlapping triples, so newlines typed one at a time never leave more than two in a row,
 * while a pasted run of four becomes three.
 */
private fun String.stripInput(): String = trimStart().replace("\n\n\n", "\n\n")

/**
 * The description is optional; shareTypeId must be non-empty, so at least one sharing toggle has
 * to be on, and a date must have been picked.
 */
private fun isValid(recipientId: String, title: String, shareTypeId: String, noteDate: LocalDate?): Boolean =
  recipientId.isNotBlank() && title.isNotBlank() && shareTypeId.isNotBlank() && noteDate != null

/**
 * Any non-blank recipient counts, including one passed in before the user typed anything; a
 * shareTypeId other than "1" means a toggle was switched off from its default.
 */
private fun hasPendingChanges(
  recipientId: String,
  title: String,
  description: String,
  shareTypeId: String,
  noteDate: LocalDate?
): Boolean =
  recipientId.isNotBlank() || title.isNotBlank() || description.isNotBlank() || shareTypeId != "1" || noteDate != null

// Maps the two sharing toggles to the share type id of the note; empty when nobody is selected.
private fun getShareTypeId(shareEmployee: Boolean, shareManager: Boolean): String =
  when {
    shareEmployee && !shareManager -> "3"
    shareManager && !shareEmployee -> "2"
    shareEmployee && shareManager -> "1"
    else -> ""
  }

private fun showDatePicker(
  fragmentManager: FragmentManager,
  noteDate: LocalDate?,
  onPositiveButtonClicked: (notDate: Long) -> Unit
) {
  // todayInUtcMilliseconds is today's UTC midnight; together with setEnd and
  // DateValidatorPointBackward.now(), this blocks every date after today.
  val today = MaterialDatePicker.todayInUtcMilliseconds()
  val constraintsBuilder = CalendarConstraints.Builder().setEnd(today)
    .setValidator(DateValidatorPointBackward.now())
  val builder = MaterialDatePicker.Builder.datePicker()
    .setCalendarConstraints(constraintsBuilder.build())

  if (noteDate != null) {
    // The picker works in UTC milliseconds, so the stored LocalDate is converted at UTC midnight.
    // CreateNoteContent converts the chosen millis back with the same offset, so a round trip
    // stays on the same calendar day.
    builder.setSelection(noteDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
  } else {
    builder.setSelection(today)
  }

  val picker = builder.build()

  picker.show(fragmentManager, picker.tag)
  // Listeners are attached right after show. The dismiss listener removes both, so the picker
  // keeps no reference to the callback that writes into the form state once it closes.
  picker.addOnPositiveButtonClickListener { value -> onPositiveButtonClicked(value) }
  picker.addOnDismissListener {
    picker.clearOnDismissListeners()
    picker.clearOnPositiveButtonClickListeners()
  }
}

/**
 * The note form: the recipient chosen through the peer search, the reason, an optional comment,
 * the note date from the date picker and who the note is shared with. Send is enabled once the
 * form is valid; closing with pending changes asks before discarding them.
 */
@Composable
private fun CreateNoteContent(
  selectedPeer: String,
  dismissCallback: () -> Unit,
  titleField: MutableState<String>,
  descriptionField: MutableState<String>,
  shareEmployeeField: MutableState<Boolean>,
  shareManagerField: MutableState<Boolean>,
  noteDateField: MutableState<LocalDate?>,
  shouldShowUnsavedChangesDialog: MutableState<Boolean>,
  state: UiState<PerformanceData>,
  onPeerSearchClicked: () -> Unit,
  titleRequester: FocusRequester,
  descriptionRequester: FocusRequester,
  onSubmitClicked: (noteRequest: PeerNoteRequest) -> Unit,
  shouldShowDatePicker: MutableState<Boolean>,
  recipientRequester: FocusRequester,
  focusManager: FocusManager,
  activityContext: Context
) {
  // Recomputed on every recomposition from the two toggles, so close, validation and send all see
  // the same value.
  val shareTypeId = getShareTypeId(shareEmployeeField.value, shareManagerField.value)
  // Shared by the system back button and the top bar close action, so both routes ask before
  // discarding pending changes.
  val onClose = {
    if (hasPendingChanges(selectedPeer, titleField.value, descriptionField.value, shareTypeId, noteDateField.value)) {
      shouldShowUnsavedChangesDialog.value = true
    } else dismissCallback()
  }
  BackHandler(onBack = onClose)

  // Keyed on the flag: a click sets it to true, and the effect immediately resets it to false so
  // the next click can retrigger. That reset changes the key, which restarts the effect, and the
  // restarted effect returns at once. If no activity is found, the picker is not shown.
  LaunchedEffect(shouldShowDatePicker.value) {
    if (!shouldShowDatePicker.value) return@LaunchedEffect
    shouldShowDatePicker.value = false
    activityContext.findActivity()?.let { activity ->
      showDatePicker(activity.supportFragmentManager, noteDateField.value) { millis ->
        noteDateField.value = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
      }
    }
  }

  Column(modifier = Modifier.fillMaxSize().background(colorWhite)) {
    TopBar(CloseAction(title = stringResource(R.string.send_peer_note), onActionClicked = onClose))

    Column(
      modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // Read-only: the name is looked up in peerList by id and is empty when the id is not found
      // or data is null. Tapping opens the peer search, and the chosen peer comes back in through
      // recipientId.
      InputTextField(
        modifier = Modifier.fillMaxWidth().focusRequester(recipientRequester),
        input = state.data?.peerList?.getPeerName(selectedPeer).orEmpty(),
        label = stringResource(R.string.peer_note_recipient_label),
        readOnly = true,
        trailingIcon = { Icon(Icons.Filled.Search, contentDescription = null, tint = colorBlueSecondary) },
        onClick = onPeerSearchClicked,
        onInputChange = {}
      )
      // Each edit passes through stripInput before it is stored; Next moves focus to the comment
      // field.
      InputTextField(
        modifier = Modifier.fillMaxWidth().focusRequester(titleRequester),
        input = titleField.value,
        label = stringResource(R.string.peer_note_reason_label),
        onInputChange = { titleField.value = it.stripInput() },
        onNext = { descriptionRequester.requestFocus() }
      )
      // Multi-line comment field; Done clears focus because no further field follows it.
      InputTextField(
        modifier = Modifier.fillMaxWidth().focusRequester(descriptionRequester),
        input = descriptionField.value,
        label = stringResource(R.string.peer_note_comment_label),
        singleLine = false,
        onInputChange = { descriptionField.value = it.stripInput() },
        onDone = { focusManager.clearFocus() }
      )
      // Shows the date in ISO-8601 form via LocalDate.toString, or empty before a date is picked;
      // a click only raises the flag that the LaunchedEffect above acts on.
      InputTextField(
        modifier = Modifier.fillMaxWidth(),
        input = noteDateField.value?.toString().orEmpty(),
        label = stringResource(R.string.peer_note_date_label),
        readOnly = true,
        trailingIcon = { Icon(Icons.Filled.Event, contentDescription = null, modifier = Modifier.size(24.dp), tint = colorBlueSecondary) },
        onClick = { shouldShowDatePicker.value = true },
        onInputChange = {}
      )
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(modifier = Modifier.weight(1f), text = stringResource(R.string.peer_note_share_employee_label))
        Switch(checked = shareEmployeeField.value, onCheckedChange = { shareEmployeeField.value = it })
      }
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(modifier = Modifier.weight(1f), text = stringResource(R.string.peer_note_share_manager_label))
        Switch(checked = shareManagerField.value, onCheckedChange = { shareManagerField.value = it })
      }
    }

    // Sends with isLanguageVerified false so the note goes through the language check first; if
    // words are flagged, the dialog in CreateNoteScreen can resend it with true.
    ActionButton(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      text = stringResource(R.string.send_peer_note),
      backgroundColor = buttonOrange,
      enabled = isValid(selectedPeer, titleField.value, shareTypeId, noteDateField.value),
      onClick = {
        onSubmitClicked(
          PeerNoteRequest(
            recipientEmployeeId = selectedPeer,
            title = titleField.value,
            description = descriptionField.value,
            noteDate = noteDateField.value,
            typeId = shareTypeId,
            isLanguageVerified = false
          )
        )
      }
    )
  }
}
