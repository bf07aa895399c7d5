/*
 * Builds the change-password screen: three password fields, a submit button with an inline
 * spinner, and one status line under the button. Field text, error flags and the status line live
 * in saveable local state, while progress, errors and outcome actions come from the caller. A
 * local validation step guards the single way out to onResetClicked; the button and the confirm
 * field's Done key both run it. Changes to errorMessage and action are watched by keyed effects
 * that copy the result into the status line, and handled actions are acknowledged through
 * onActionTaken.
 */
package com.raltavo.escmobile.ui.login

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.runtime.Composable

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.start.LoginAction
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.buttonGreen
import com.raltavo.escmobile.ui.theme.buttonGreyDisabled
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.textOrange
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun ResetPasswordScreen(
    action: LoginAction,
    loading: Boolean,
    errorMessage: String?,
    onBackClicked: () -> Unit,
    onResetClicked: (String, String) -> Unit,
    onActionTaken: () -> Unit
) {
    // Kept so that non-composable lambdas, such as the validation step and the effects, can still
    // resolve string resources with getString.
    val context = LocalContext.current
    // The focus manager, which moves focus between fields on the Next key and clears it on Done.
    val keyboard = LocalFocusManager.current
    // rememberSaveable keeps typed text and error flags across configuration changes, so a
    // rotation does not wipe half-filled input.
    var currentPassword by rememberSaveable { mutableStateOf("") }
    var newPassword by rememberSaveable { mutableStateOf("") }
    var confirmPassword by rememberSaveable { mutableStateOf("") }
    var currentPasswordError by rememberSaveable { mutableStateOf(false) }
    var newPasswordError by rememberSaveable { mutableStateOf(false) }
    var confirmPasswordError by rememberSaveable { mutableStateOf(false) }
    var statusText by rememberSaveable { mutableStateOf("") }

    // Held with plain remember, so both toggles go back to masked when the composition is
    // recreated, while the text itself survives.
    var newPasswordVisualTransformation by remember { mutableStateOf<VisualTransformation>(
        PasswordVisualTransformation()
    ) }
    var confirmPasswordVisualTransformation by remember { mutableStateOf<VisualTransformation>(
        PasswordVisualTransformation()
    ) }

    // Observe failure error to be put in status text
    LaunchedEffect(errorMessage) {
        // A null message is ignored, so statusText keeps its previous value. Because statusText
        // holds a copy, a message such as "Wrong password" stays visible after errorMessage later
        // returns to null.
        errorMessage?.let {
            statusText = it
        }
    }

    // The system back gesture goes to the same callback as the top bar's back action, so both
    // leave the screen the same way.
    BackHandler {
        onBackClicked()
    }

    // Reading through the rememberUpdatedState delegate always gives the lambda from the latest
    // composition, so the button and the Done key run the current version of the check.
    val resetClicked by rememberUpdatedState {
        // Clears any earlier message first, so an old failure does not linger once a new attempt
        // begins.
        statusText = ""
        // isBlank treats whitespace-only input as empty, but fields that pass are sent untrimmed.
        if (currentPassword.isBlank()) {
            currentPasswordError = true
        }
        if (newPassword.isBlank()) {
            newPasswordError = true
        }
        // Unlike the other two flags, the confirm flag is reset here and decided again on every
        // attempt.
        confirmPasswordError = false
        // Two blank fields count as matching, so an empty new and confirm pair raises only
        // newPasswordError. For example, new "abc" and confirm "abd" set the mismatch text and
        // block the call.
        if (newPassword != confirmPassword) {
            statusText = context.getString(R.string.password_confirmation_dont_match_text)
            confirmPasswordError = true
        }

        // The current and new flags are not reset here. Such a flag stays true until its own
        // field is edited, so submission stays blocked until then. The confirm flag is rechecked.
        if (!currentPasswordError && !newPasswordError && !confirmPasswordError) {
            // The progress text is set before the callback and is replaced later, either by
            // errorMessage or by a failure action.
            statusText = context.getString(R.string.changing_password_text)
            onResetClicked(currentPassword, newPassword)
        }
    }

    // Runs again only when the action value changes. onActionTaken lets the caller clear the
    // action once it has been shown here.
    LaunchedEffect(action) {
        // Actions other than these two are ignored here.
        when(action) {
            is LoginAction.PasswordResetFailed -> {
                statusText = action.error
                onActionTaken()
            }
            is LoginAction.ServiceUnavailable -> {
                statusText = context.getString(R.string.service_not_available_error_text)
                onActionTaken()
            }
            else -> Unit
        }
    }

    // The outer column paints the full screen blue and stacks the top bar over the form.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBlue),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(navigationAction = BackAction("", onBackClicked))

        // weight(1f) gives the form all the height left below the top bar, and the form is centred
        // inside it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The current-password field is always masked and has no visibility toggle.
            InputTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .semantics { testTag = "current_field" },
                input = currentPassword,
                label = stringResource(id = R.string.prompt_old_password),
                readOnly = false,
                isError = currentPasswordError,
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = colorWhite,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent
                ),
                visualTransformation = PasswordVisualTransformation(),
                onInputChange = {
                    currentPasswordError = false
                    currentPassword = it
                },
                onNext = {
                    keyboard.moveFocus(FocusDirection.Down)
                }
            )

            // An 8dp gap separates the current field from the new and confirm pair, and only a
            // thin divider sits between those two.
            Spacer(modifier = Modifier.height(8.dp))

            InputTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .semantics { testTag = "new_field" },
                input = newPassword,
                label = stringResource(id = R.string.prompt_new_password),
                readOnly = false,
                isError = newPasswordError,
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = colorWhite,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent
                ),
                visualTransformation = newPasswordVisualTransformation,
                trailingIcon = {
                    PasswordTrailingIcon(newPasswordVisualTransformation) {
                        // Replacing the transformation state recomposes the field, so its text
                        // shows or hides at once.
                        newPasswordVisualTransformation = it
                    }
                },
                onInputChange = {
                    newPasswordError = false
                    newPassword = it
                },
                onNext = {
                    keyboard.moveFocus(FocusDirection.Down)
                }
            )

            // The 3.5dp side padding insets the divider slightly from the fields' edges.
            Divider(modifier = Modifier.padding(horizontal = 3.5.dp), color = backgroundGrey)

            InputTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .semantics { testTag = "confirm_field" },
                input = confirmPassword,
                label = stringResource(id = R.string.prompt_confirm_password),
                readOnly = false,
                isError = confirmPasswordError,
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = colorWhite,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent
                ),
                visualTransformation = confirmPasswordVisualTransformation,
                trailingIcon = {
                    PasswordTrailingIcon(confirmPasswordVisualTransformation) {
                        // Works like the new-password toggle, but keeps its own state, so each
                        // field is revealed on its own.
                        confirmPasswordVisualTransformation = it
                    }
                },
                onInputChange = {
                    confirmPasswordError = false
                    confirmPassword = it
                },
                onDone = {
                    resetClicked()
                    keyboard.clearFocus()
                }
            )

            // Spacing before the submit button.
            Spacer(modifier = Modifier.height(8.dp))

            // The enabled state is never set, so the button still accepts taps while loading is
            // true.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .semantics { testTag = "reset_button" },
                onClick = { resetClicked() },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonGreen,
                    disabledBackgroundColor = buttonGreyDisabled
                ),
                shape = RoundedCornerShape(4.dp)
            ) {
                // ConstraintLayout lets the spinner sit beside the label without pushing the label
                // off centre.
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // References for the centred label and the optional spinner beside it.
                    val (mainText, progress) = createRefs()
                    Text(
                        modifier = Modifier.constrainAs(mainText) {
                            // Linking all four sides to the parent centres the label both ways.
                            linkTo(parent.start, parent.top, parent.end, parent.bottom)
                        },
                        text = stringResource(id = R.string.action_reset_password).uppercase(),
                        style = MaterialTheme.typography.button.copy(color = colorWhite)
                    )

                    // The spinner exists only while loading. Its constraints hang off the label,
                    // so the label's position does not depend on it.
                    if (loading) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(16.dp)
                                .constrainAs(progress) {
                                    // Placed 8dp after the label's end and centred on the label
                                    // vertically.
                                    start.linkTo(mainText.end, margin = 8.dp)
                                    linkTo(mainText.top, mainText.bottom)
                                },
                            color = colorWhite,
                            strokeWidth = 1.5.dp
                        )
                    }
                }
            }

            // Spacing between the button and the status line.
            Spacer(modifier = Modifier.height(8.dp))

            // A non-null errorMessage is shown ahead of statusText. Otherwise the line shows local
            // validation, progress or action text, cut to two lines.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 4.dp, end = 8.dp),
                text = errorMessage ?: statusText,
                maxLines = 2,
                style = MaterialTheme.typography.body2.copy(color = textOrange, textAlign = TextAlign.Center)
            )
        }
    }
}

/**
 * Shows an eye icon button that switches a password field between masked and plain text. Crossfade
 * animates the swap when the current transformation changes. On click it passes the opposite
 * transformation back to the caller, which owns the state.
 */
@Composable
private fun PasswordTrailingIcon(
    visualTransformation: VisualTransformation,
    onVisualTransformationChanged: (VisualTransformation) -> Unit
) {
    // The Crossfade label only names the animation for tooling and does not change what is
    // displayed.
    Crossfade(
        targetState = visualTransformation,
        label = "passwordTrailingIconLabel"
    ) { transformation ->
        IconButton(
            onClick = {
                onVisualTransformationChanged(
                    if (transformation is PasswordVisualTransformation) {
                        // A masked field becomes plain text.
                        VisualTransformation.None
                    } else {
                        // Any other transformation, including None, becomes a fresh masking
                        // instance. Fields are compared by type, not by instance.
                        PasswordVisualTransformation()
                    }
                )
            }
        ) {
            // The crossed-out eye shows while the text is hidden and the open eye while it is
            // visible. The icon has no content description.
            Icon(
                imageVector = when(transformation) {
                    is PasswordVisualTransformation -> Icons.Filled.VisibilityOff
                    else -> Icons.Filled.Visibility
                }, contentDescription = null, tint = colorGreyLight)
        }
    }
}
