/*
 * Renders a password field on CustomOutlinedTextField that hides its input until the user taps a
 * show/hide text in the trailing slot, with an optional click callback. One
 * MutableInteractionSource is shared by the field, the trailing toggle and the press-forwarding
 * effect. Focus read from that source controls the error styling and the error message. Errors
 * appear only while the field is unfocused, and the message expands below the field.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorAccent
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreyDark
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorTransparent

import kotlinx.coroutines.flow.filter

/**
 * Shows the placeholder only when label is null, and the label only when placeholder is null. If
 * both are given, neither is shown. The keyboard type is always forced to Password, and any other
 * keyboardOptions are kept.
 */
@Suppress("LongMethod")
@Composable
fun PasswordInputTextField(
    modifier: Modifier = Modifier,
    input: String,
    label: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    onClick: (() -> Unit)? = null,
    onInputChange: (String) -> Unit,
    onNext: KeyboardActionScope.() -> Unit = {},
    onDone: KeyboardActionScope.() -> Unit = {},
) {
    // Passed to the text field, the toggle's clickable and the effect below. Focus tracking and
    // press events therefore all come from one stream.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Starts masked. remember keeps it across recompositions but not across a configuration
    // change, so the input is masked again after one.
    var shouldShowPassword by remember { mutableStateOf(value = false) }

    if (onClick != null) {
        // Forward presses on the field to the click callback
        LaunchedEffect(interactionSource) {
            // Keyed on the remembered source, so this collector starts once and lives as long as
            // the composable. Every press release on the source reaches onClick, including taps on
            // the show/hide toggle, because the toggle uses the same source.
            interactionSource.interactions
                .filter { it is PressInteraction.Release }
                .collect { onClick() }
        }
    }

    CustomOutlinedTextField(
        value = input,
        onValueChange = { onInputChange(it) },
        modifier = modifier.fillMaxWidth(),
        textStyle = MaterialTheme.typography.subtitle1,
        placeholder = if (placeholder != null && label == null) {
            {
                // Unfocused with an error gives red. Unfocused and empty gives light grey. Any
                // other case, such as focused, or unfocused with text and no error, gives dark
                // grey.
                Text(
                    text = placeholder,
                    color = if (!focused && isError) {
                        colorRed
                    } else if (!focused && input.isEmpty()) {
                        colorGreyLight
                    } else {
                        colorGreyDark
                    },
                )
            }
        } else {
            null
        },
        label = if (label != null && placeholder == null) {
            {
                Text(text = label, style = MaterialTheme.typography.subtitle1.copy(colorGreyLight))
            }
        } else {
            null
        },
        trailingIcon = {
            Text(
                text = stringResource(
                    id = if (shouldShowPassword) {
                        // The text names the action the next tap will take, so it says "hide"
                        // while the password is visible.
                        R.string.password_hide_text
                    } else {
                        R.string.password_show_text
                    },
                ),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) { shouldShowPassword = !shouldShowPassword },
                style = MaterialTheme.typography.body2.copy(colorBlueSecondary),
            )
        },
        isError = !focused && isError,
        visualTransformation = if (shouldShowPassword) {
            // None shows the raw characters. PasswordVisualTransformation only masks what is
            // drawn, so onInputChange still receives the real text.
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Password),
        keyboardActions = KeyboardActions(onNext = onNext, onDone = onDone),
        singleLine = true,
        interactionSource = interactionSource,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = colorTransparent,
            cursorColor = colorAccent,
            focusedBorderColor = backgroundGrey,
            unfocusedBorderColor = backgroundGrey,
        ),
    )
    // Shown only when the field is unfocused, isError is true and the message has visible
    // characters. Focusing the field collapses the message again.
    ExpandAnimatedVisibility(
        visible = !focused &&
                isError &&
                !errorMessage.isNullOrBlank(),
    ) {
        // The fallback keeps the text non-null if errorMessage is null while this content is still
        // composed.
        Text(
            text = errorMessage ?: "",
            modifier = Modifier.padding(top = 8.dp),
            color = colorRed,
            style = MaterialTheme.typography.caption,
        )
    }
}
