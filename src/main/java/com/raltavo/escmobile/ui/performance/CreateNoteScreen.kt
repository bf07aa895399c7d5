package com.raltavo.escmobile.ui.performance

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

/**
 * Held as a composable lambda so it can be passed to a slot parameter. The empty description gives
 * screen readers no label for the icon.
 */
private val searchIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = colorBlueSecondary
    )
}

/**
 * Same size and tint as the search icon.
 */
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

  // Without the platform width and with decorFitsSystemWindows off, the dialog fills the screen
  // and imePadding gets the keyboard insets.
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

    val titleField = remember { mutableStateOf("") }
    val descriptionField = remember { mutableStateOf("") }
    val noteDateField = remember { mutableStateOf<LocalDate?>(null) }
    val shareEmployeeField = remember { mutableStateOf(true) }
    val shareManagerField = remember { mutableStateOf(true) }

    // rememberUpdatedState lets the lambda use the latest trackEvent and context without being
    // recreated.
    val launchAppReview by rememberUpdatedState {
      findActivity(activityContext)?.let {
        launchAppReview(it) { trackEvent("In-App Review") }
      }
    }

    LaunchedEffect(key1 = Unit) { trackScreenView("Create Peer Note") }

    // Field state is remembered above this return, so typed values are kept while the data is
    // missing.
    if (state.data == null) return@Dialog

    LoadingAndSnackContentWrapper(
      modifier = Modifier.imePadding(),
      uiState = state.loadData,
      snackbarHostState = snackState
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

    if (shouldShowUnsavedChangesDialog.value) {
      ConfirmationDialog(
        message = stringResource(id = R.string.discard_changes_text),
        positiveButtonText = stringResource(id = R.string.ok_btn_text),
        onPositiveButtonClick = {
          shouldShowUnsavedChangesDialog.value = false
          dismissCallback()
        },
        negativeButtonText = stringResource(id = R.string.cancel_btn_text),
        onNegativeButtonClick = { shouldShowUnsavedChangesDialog.value = false },
        onDismiss = { shouldShowUnsavedChangesDialog.value = false }
      )
    }

    state.data.result?.let { noteResult ->
      when {
        noteResult.flaggedWords.isEmpty() -> {
          // Only dismissing this dialog starts the app review; the OK button just closes the
          // screen.
          ConfirmationDialog(
            message = stringResource(id = R.string.new_note_saved_text),
            positiveButtonText = stringResource(id = R.string.ok_btn_text),
            onPositiveButtonClick = dismissCallback,
            onDismiss = {
              dismissCallback()
              launchAppReview()
            }
          )
        }
        else -> {
          // Flagged words keep the note unsaved; the negative button sends the same fields again
          // with languageOverride set, which skips the check.
          ConfirmationDialog(
            title = stringResource(id = R.string.title_dialog_language_checker),
            message = stringResource(id = R.string.new_note_language_checker_text)
              .plus(getFlaggedWordsText(noteResult.flaggedWords)),
            positiveButtonText = stringResource(id = R.string.language_dialog_positive_button_text),
            onPositiveButtonClick = onLanguageDialogDismissed,
            negativeButtonText = stringResource(id = R.string.language_dialog_negative_button_text),
            onNegativeButtonClick = {
              onSubmitClicked(
                PeerNoteRequest(
                  reciepientId = recipientId,
                  title = titleField.value,
                  summary = descriptionField.value,
                  noteDate = noteDateField.value,
                  shareTypeId = getShareTypeId(
                    shareEmployee = shareEmployeeField.value,
                    shareManager = shareManagerField.value
                  ),
                  languageOverride = true
                )
              )
              onLanguageDialogDismissed()
            },
            onDismiss = onLanguageDialogDismissed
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
      // The return leaves getFlaggedWordsText at the sixth word, so eight flagged words give five
      // bullets and then " + 3 more".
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
 * Replace works on separate matches, so one call turns four newlines into three; only repeated
 * calls bring a longer run down to two.
 */
private fun String.stripInput(): String = trimStart().replace("\n\n\n", "\n\n")

/**
 * The description is optional; recipient, title, share type and date are all required.
 */
private fun isValid(recipientId: String, title: String, shareTypeId: String, noteDate: LocalDate?): Boolean =
  recipientId.isNotBlank() && title.isNotBlank() && shareTypeId.isNotBlank() && noteDate != null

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
    // An empty id, with neither toggle on, makes isValid fail, so the note cannot be sent
    // unshared.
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
  val today = MaterialDatePicker.todayInUtcMilliseconds()
  // The end bound and the backward validator together keep any day after today from being picked.
  val constraintsBuilder = CalendarConstraints.Builder().setEnd(today)
    .setValidator(DateValidatorPointBackward.now())
  val builder = MaterialDatePicker.Builder.datePicker()
    .setCalendarConstraints(constraintsBuilder.build())

  if (noteDate != null) {
    // The picker works in UTC milliseconds, so the stored date is turned into UTC midnight; a
    // local zone could select the day before.
    builder.setSelection(noteDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
  } else {
    builder.setSelection(today)
  }

  val picker = builder.build()

  picker.show(fragmentManager, picker.tag)
  picker.addOnPositiveButtonClickListener { value -> onPositiveButtonClicked(value) }
  // Both listeners are removed once the picker closes, so the callback is not kept by the fragment
  // after that.
  picker.addOnDismissListener {
    picker.clearOnDismissListeners()
    picker.clearOnPositiveButtonClickListeners()
  }
}
