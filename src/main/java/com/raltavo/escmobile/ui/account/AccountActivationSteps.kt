/*
 * Composes the account activation flow. AccountActivationScreen hosts a nested navigation graph of
 * four steps (identify, create, security and confirmation) under a top bar, surrounded by a
 * loading overlay, an error footer and a session-expired dialog. Every step reads the state of one
 * AccountActivationViewModel and a shared validateFields flag. Steps report edits by passing
 * copied request objects to callbacks rather than changing state themselves. The step bodies share
 * StepColumn for layout, StepField for plain inputs and fieldError for choosing which error a
 * field shows; handleInput turns typed text into either an update or a submit.
 */
package com.raltavo.escmobile.ui.account

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.account.AccountActivationAction
import com.raltavo.escmobile.model.account.AccountActivationCreateRequest
import com.raltavo.escmobile.model.account.AccountActivationData
import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.ErrorFooter
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.component.LoadingOverlay
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorWhite
import java.time.LocalDate
import kotlinx.coroutines.delay

// Named apart from AccountActivationScreen.kt, whose composable singletons stand in their own file.

/**
 * Account activation in four steps (see [AccountActivationNavigation]), each a route of its own.
 */
@Composable
fun AccountActivationScreen(
    backStackEntry: NavBackStackEntry,
    viewModelFactory: ViewModelProvider.Factory,
    onNavigateUp: () -> Unit,
    onAccountActivated: () -> Unit,
    tracker: Tracker
) {
    // The view model is scoped to the outer back stack entry, not to the inner NavHost entries, so
    // all four steps share one view model and its state when moving between steps.
    val viewModel = viewModel<AccountActivationViewModel>(backStackEntry, factory = viewModelFactory)
    val navController = rememberNavController()
    // This MutableState is created once and the same instance is passed to each step. It starts
    // false, so errors gated on it stay hidden until it turns true.
    val validateFields = remember { mutableStateOf(false) }
    val state = viewModel.state

    Column(Modifier.fillMaxSize().background(colorWhite)) {
        TopBar(navigationAction = BackAction(stringResource(R.string.welcome_create_account_label_text)) {
            // navigateUp returns false on the start step. Back on Identify therefore leaves the
            // flow through onNavigateUp, while back on Create returns to Identify.
            if (!navController.navigateUp()) onNavigateUp()
        })
        // A weight of 1 gives the steps all the height left between the top bar and the error
        // footer.
        Box(Modifier.weight(1f)) {
            // Destinations read the state from the view model, so they recompose on each change.
            NavHost(navController = navController, startDestination = AccountActivationNavigation.Identify.route) {
                composable(AccountActivationNavigation.Identify.route) {
                    IdentifyEntry(viewModel.state, viewModel, navController, validateFields, tracker)(this, it)
                }
                composable(AccountActivationNavigation.Create.route) {
                    CreateEntry(viewModel.state, viewModel, validateFields, navController, tracker)(this, it)
                }
                composable(AccountActivationNavigation.Security.route) {
                    SecurityRouteContent(viewModel.state, viewModel, navController, validateFields, tracker)(this, it)
                }
                composable(AccountActivationNavigation.Confirmation.route) {
                    ConfirmationRouteContent(viewModel.state, onAccountActivated, tracker)(this, it)
                }
            }
            // The overlay is drawn after the NavHost inside the same Box, so whatever it draws
            // lies over the current step.
            LoadingOverlay(state.loadData)
        }
        // The footer appears only when loadData carries info. Its text falls back from the server
        // message to the message resource, and then to service_not_available_error_text when both
        // are missing.
        state.loadData.info?.let { info ->
            ErrorFooter(info.message ?: stringResource(info.messageRes ?: R.string.service_not_available_error_text))
        }
    }

    // An expired session starts the activation over from the first step.
    (state.data?.action as? AccountActivationAction.SessionExpired)?.let { action ->
        ConfirmationDialog(
            message = action.error,
            positiveText = stringResource(R.string.ok_btn_text),
            onPositiveClicked = {},
            dismissCallback = {
                viewModel.clearAction()
                navController.navigate(AccountActivationNavigation.Identify.route) { popUpTo(0) }
            }
        )
    }
}

/** Scrollable column of a step's fields, ending with its submit button. */
@Composable
private fun StepColumn(
    buttonText: String,
    buttonTag: String,
    onSubmit: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Scrolling is applied before padding, so the 16 dp inset scrolls with the fields; spacedBy
    // puts 8 dp between the fields and before the button.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        content()
        ActionButton(
            modifier = Modifier.fillMaxWidth().testTag(buttonTag),
            text = buttonText,
            backgroundColor = buttonOrange,
            onClick = onSubmit
        )
    }
}

/** A text field of a step, showing its error; a password keyboard masks the text. */
@Composable
private fun StepField(
    tag: String,
    input: String,
    label: Int,
    error: String?,
    keyboardType: KeyboardType = KeyboardOptions.Default.keyboardType,
    onInputChange: (String) -> Unit
) = InputTextField(
    modifier = Modifier.testTag(tag),
    input = input,
    label = stringResource(label),
    isError = error != null,
    errorMessage = error,
    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
    onInputChange = onInputChange
)

/** Error text of a field: the local check's message once fields are validated, else the server's. */
@Composable
private fun fieldError(validateFields: Boolean, locallyInvalid: Boolean, localMessage: Int, serverMessage: String): String? =
    when {
        // Local checks come first. With validateFields true, a field that fails its local check
        // shows localMessage even if the server also rejected it. While validateFields is false,
        // no message shows at all.
        validateFields && locallyInvalid -> stringResource(localMessage)
        // Server text counts only when it is non-empty. For example, a locally valid field whose
        // server message is Taken shows Taken.
        validateFields && serverMessage.isNotEmpty() -> serverMessage
        else -> null
    }

@Composable
fun IdentifyContent(
    state: UiState<AccountActivationData>,
    validateFields: Boolean,
    onUpdate: (AccountActivationIdentifyRequest) -> Unit,
    onSubmit: () -> Unit,
    onTrackScreenView: (String) -> Unit
) {
    // Keyed on Unit, so the screen view is tracked once each time the step enters composition, not
    // on recompositions. It also runs while data is still null, because it is set up before the
    // early return.
    LaunchedEffect(Unit) { onTrackScreenView("Account Creation Identify") }
    val context = LocalContext.current
    val data = state.data ?: return
    val request = data.identifyRequest
    val result = data.identifyResult
    StepColumn(stringResource(R.string.submit_btn_text), "identify_submit", onSubmit) {
        val lastNameError = fieldError(validateFields, !request.isLastNameValid(), R.string.validation_error_required, result.getLastNameError())
        StepField("last_name_field", request.lastName, R.string.activation_last_name_text, lastNameError) { onUpdate(request.copy(lastName = it)) }
        val dateOfBirthError = fieldError(validateFields, !request.isDateOfBirthValid(), R.string.validation_error_required, result.getDateOfBirthError())
        // The field is read-only: typing is ignored, and the date changes only through the picker
        // opened on click. DatePickerDialog counts months from 0 while LocalDate counts from 1,
        // hence the minus one when opening the picker and the plus one when a date is picked. For
        // example, picking March 5, 1990 delivers month 2 and stores 1990-03-05. With no date set
        // yet, the picker opens 30 years before today. The field shows the date in LocalDate's ISO
        // form, or nothing when it is unset.
        InputTextField(
            modifier = Modifier.testTag("date_of_birth_field"),
            input = request.dateOfBirth?.toString() ?: "",
            label = stringResource(R.string.date_of_birth_text),
            readOnly = true,
            isError = dateOfBirthError != null,
            errorMessage = dateOfBirthError,
            trailingIcon = { AccountActivationComposables.eventIcon(currentComposer, 0) },
            onClick = {
                val shown = request.dateOfBirth ?: LocalDate.now().minusYears(30)
                DatePickerDialog(context, { _, year, month, day ->
                    onUpdate(request.copy(dateOfBirth = LocalDate.of(year, month + 1, day)))
                }, shown.year, shown.monthValue - 1, shown.dayOfMonth).show()
            },
            onInputChange = {}
        )
        val identifierError = fieldError(validateFields, !request.isIdentifierValid(), R.string.validation_error_required, result.getIdentifierError())
        StepField("identifier_field", request.identifier, R.string.employee_id_text, identifierError) { onUpdate(request.copy(identifier = it)) }
    }
}

@Composable
fun CreateContent(
    state: UiState<AccountActivationData>,
    validateFields: Boolean,
    onUpdate: (AccountActivationCreateRequest) -> Unit,
    onVerifyStep: suspend () -> Unit,
    onSubmit: () -> Unit,
    onTrackScreenView: (String) -> Unit
) {
    LaunchedEffect(Unit) { onTrackScreenView("Account Creation Create") }
    val data = state.data ?: return
    val request = data.createRequest
    val result = data.createResult
    // Set true when a username change starts the wait. While it is true, the last verify error
    // stays hidden, so it does not show against text typed since the check.
    val isDebouncing = remember { mutableStateOf(false) }
    // The username is checked with the server once typing pauses.
    LaunchedEffect(request.username) {
        // An empty username starts no check and leaves isDebouncing as it was.
        if (request.username.isEmpty()) return@LaunchedEffect
        isDebouncing.value = true
        // LaunchedEffect restarts on every username change and cancels this delay, so the check
        // runs only after 800 ms without an edit. For example, typing three letters 300 ms apart
        // triggers a single check, 800 ms after the last letter.
        delay(800)
        DebounceUsernameCheck(onVerifyStep, isDebouncing)()
    }
    StepColumn(stringResource(R.string.submit_btn_text), "create_submit", onSubmit) {
        // The first per-field verify error wins over the top-level one; an empty string means no
        // verify error.
        val verifyError = data.verifyResult.errors.firstOrNull()?.message ?: data.verifyResult.topLevelError
        // The order matters. The local format check applies only while validating and comes first.
        // Next comes the create response's username error, which shows whether or not fields are
        // validated. The verify error shows last, and only when no wait or verify request is
        // pending.
        val usernameError = when {
            validateFields && !request.isUsernameValid -> stringResource(R.string.activation_username_invalid_text)
            result.isUsernameError() -> result.getUsernameError()
            !isDebouncing.value && !data.verifyLoading && verifyError.isNotEmpty() -> verifyError
            else -> null
        }
        StepField("username_field", request.username, R.string.login_username_hint_text, usernameError) { onUpdate(request.copy(username = it)) }
        val passwordError = fieldError(validateFields, !request.isPasswordValid, R.string.activation_password_invalid_text, result.getPasswordError())
        // When there is no error, the error slot shows the strength message once a password is
        // typed, but isError stays false; an empty password shows nothing.
        InputTextField(
            modifier = Modifier.testTag("password_field"),
            input = request.password,
            label = stringResource(R.string.login_password_hint_text),
            isError = passwordError != null,
            errorMessage = passwordError ?: request.password.takeIf { it.isNotEmpty() }?.let {
                stringResource(R.string.activation_password_strength_text, request.passwordStrength.toString())
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = PasswordVisualTransformation(),
            onInputChange = { onUpdate(request.copy(password = it)) }
        )
        // The server message is empty, so only the local match check can flag this field.
        val confirmError = fieldError(validateFields, !request.isConfirmPasswordValid, R.string.password_confirmation_dont_match_text, "")
        StepField("confirm_password_field", request.confirmPassword, R.string.prompt_confirm_password, confirmError, KeyboardType.Password) { onUpdate(request.copy(confirmPassword = it)) }
        val emailError = fieldError(validateFields, !request.isEmailValid, R.string.validation_error_email, result.getEmailError())
        StepField("email_field", request.email, R.string.email_text, emailError, KeyboardType.Email) { onUpdate(request.copy(email = it)) }
        val phoneError = fieldError(validateFields, !request.isPhoneValid, R.string.validation_error_phone, result.getPhoneError())
        // Phone input goes through AccountActivationInputCallback instead of onUpdate directly.
        // Its handler casts the typed value to String, and its onUpdate casts back to
        // AccountActivationCreateRequest. The validateFields state is remembered without a key, so
        // it keeps the value from this field's first composition, and later changes of the flag do
        // not reach it.
        InputTextField(
            modifier = Modifier.testTag("phone_field"),
            input = request.phoneNumber,
            label = stringResource(R.string.phone_text),
            isError = phoneError != null,
            errorMessage = phoneError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            onInputChange = AccountActivationInputCallback(
                handler = { request.copy(phoneNumber = it as String) },
                uiState = state,
                onUpdate = { onUpdate(it as AccountActivationCreateRequest) },
                validateFields = remember { mutableStateOf(validateFields) },
                onSubmit = { onSubmit() }
            )::invoke
        )
    }
}

@Composable
fun SecurityContent(
    state: UiState<AccountActivationData>,
    validateFields: Boolean,
    onUpdateRequest: (AccountActivationCreateRequest) -> Unit,
    onNavigateNext: () -> Unit,
    onTrackScreenView: (String) -> Unit
) {
    LaunchedEffect(Unit) { onTrackScreenView("Account Creation Security") }
    val data = state.data ?: return
    val request = data.createRequest
    // Records which question's dropdown is open, by list index. Clicking a question field sets its
    // entry to true, and the map is passed with the index to SecurityQuestionDropdown.
    val openMenus = remember { mutableStateMapOf<Int, Boolean>() }
    val menuWidth = remember { mutableStateOf(280.dp) }
    // The submit button calls onNavigateNext as given; nothing in this function checks the answers
    // first.
    StepColumn(stringResource(R.string.submit_btn_text), "security_submit", onNavigateNext) {
        Text(stringResource(R.string.security_header_text), style = MaterialTheme.typography.h6)
        request.securityQuestions.forEachIndexed { index, detail ->
            InputTextField(
                modifier = Modifier.testTag("question_field_$index"),
                input = detail.question,
                label = stringResource(R.string.activation_question_text, index + 1),
                readOnly = true,
                trailingIcon = {
                    SecurityQuestionDropdown(state, detail, openMenus, index, onUpdateRequest, menuWidth)()
                },
                onClick = { openMenus[index] = true },
                onInputChange = {}
            )
            // The required message wins over the duplicate one: an answer that fails isAnswerValid
            // shows it even if the answer also repeats another. Both messages show only while
            // validating.
            val answerError = when {
                validateFields && !detail.isAnswerValid -> stringResource(R.string.validation_error_required)
                validateFields && request.isAnswerDuplicate(detail) -> stringResource(R.string.activation_answer_duplicate_text)
                else -> null
            }
            // An answer is edited by copying the question list, replacing the entry at this index
            // and passing a new request, so the state holder receives a new list instead of a
            // change inside the old one.
            InputTextField(
                modifier = Modifier.testTag("answer_field_$index"),
                input = detail.answer,
                label = stringResource(R.string.activation_answer_text),
                isError = answerError != null,
                errorMessage = answerError,
                onInputChange = { answer ->
                    onUpdateRequest(request.copy(securityQuestions = request.securityQuestions.toMutableList().apply {
                        set(index, detail.copy(answer = answer))
                    }))
                }
            )
        }
    }
}

@Composable
fun ConfirmationContent(
    state: UiState<AccountActivationData>,
    onAccountActivated: () -> Unit,
    onTrackScreenView: (String) -> Unit
) {
    LaunchedEffect(Unit) { onTrackScreenView("Account Creation Confirmation") }
    // Unlike the other steps, this one still draws when there is no data; the message is then
    // formatted with an empty username.
    val username = state.data?.createRequest?.username.orEmpty()
    StepColumn(stringResource(R.string.welcome_login_in_label_text), "confirmation_login", onAccountActivated) {
        Text(stringResource(R.string.confirmation_text), style = MaterialTheme.typography.h6)
        Text(stringResource(R.string.activation_confirmation_text, username), style = MaterialTheme.typography.body1)
    }
}

/**
 * Text input of an activation field: [handler] turns the typed text into the updated request for
 * [onUpdate]; a typed line break submits instead, as the keyboard's done action does.
 */
internal fun handleInput(
    handler: (Any?) -> Any?,
    uiState: UiState<AccountActivationData>,
    onUpdate: (Any?) -> Any?,
    validateFields: androidx.compose.runtime.MutableState<Boolean>,
    onSubmit: (Any?) -> Any?,
    input: String
): Any? = if (input.endsWith("\n")) {
    // Only a trailing line break submits. Input 555 followed by a line break calls onSubmit with
    // the whole state and skips the update, and onSubmit's result is returned. A line break in the
    // middle of the text does not submit, and the text is passed on unchanged.
    onSubmit(uiState)
} else {
    // Otherwise handler maps the text to an updated request, and onUpdate's result becomes the
    // return value. Values pass through as Any?, so their types are checked only by the casts
    // inside the lambdas.
    onUpdate(handler(input))
}
