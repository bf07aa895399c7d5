/*
 * Wraps a custom text field, outlined or filled, that cuts text to maxLength and shows either a
 * label or a placeholder. One remembered MutableInteractionSource is the shared state: it drives
 * the focus flag, feeds the press collector that runs onClick, and is handed to the field. Both
 * the shown value and each edit are cut before use, so onInputChange never receives more than
 * maxLength characters. Error styling and the error message below the field appear only while the
 * field is unfocused.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorAccent
import com.raltavo.escmobile.ui.theme.colorGreyDark
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorTransparent
import com.raltavo.escmobile.ui.theme.backgroundGrey
import kotlinx.coroutines.flow.filter

@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    input: String,
    label: String? = null,
    placeholder: String? = null,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    maxLength: Int = Int.MAX_VALUE,
    isError: Boolean = false,
    errorMessage: String? = null,
    outlined: Boolean = false,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    colors: TextFieldColors? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onClick: (() -> Unit)? = null,
    onInputChange: (value: String) -> Unit,
    onNext: KeyboardActionScope.() -> Unit = {},
    onDone: KeyboardActionScope.() -> Unit = {},
) {

    // One source for the whole lifetime of the call site, so focus tracking and the click
    // collector see the same interactions that the field emits.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The effect is keyed on the remembered source, so the collector starts once and stays while
    // onClick is non-null; it calls the latest onClick. It fires on Release, after the finger
    // lifts, and also when readOnly is true.
    onClick?.let { clickedCallback ->
        val currentCallback by rememberUpdatedState(clickedCallback)
        LaunchedEffect(interactionSource) {
            interactionSource.interactions
                .filter { it is PressInteraction.Release }
                .collect { currentCallback() }
        }
    }

    // The postfix substring binds tighter than the elvis, so text within the limit passes
    // unchanged and longer text is cut: maxLength 5 turns "abcdefg" into "abcde". A negative
    // maxLength makes substring throw.
    val trimmedInput = input
        .takeIf { it.length <= maxLength } ?: input
        .substring(startIndex = 0, endIndex = maxLength)

    val textStyle = MaterialTheme.typography.subtitle1

    // A label is built only when there is no placeholder, and a placeholder only when there is no
    // label, so passing both shows neither. The label turns red on any error, even while focused.
    val labelInput = label.takeIf { placeholder == null }?.let {
        @Composable {
            Text(text = it, style = textStyle.copy(color = if (isError) colorRed else colorGreyLight))
        }
    }
    // The first matching case wins: unfocused with an error gives red, unfocused with empty input
    // gives light grey, and anything else, including every focused state, gives dark grey.
    val placeholderInput = placeholder.takeIf { label == null }?.let {
        @Composable {
            Text(
                text = it,
                color = when {
                    !isFocused && isError -> colorRed
                    !isFocused && input.isEmpty() -> colorGreyLight
                    else -> colorGreyDark
                }
            )
        }
    }

    // Edits are cut with the same rule as the shown value, so pasting "123456" with maxLength 4
    // reports "1234" and extra typed characters are dropped.
    val onValueChange: (String) -> Unit = { updatedInput ->
        val trimmedUpdatedInput = updatedInput
            .takeIf { it.length <= maxLength } ?: updatedInput
            .substring(startIndex = 0, endIndex = maxLength)
        onInputChange(trimmedUpdatedInput)
    }

    // Error colouring is hidden while focused, so the field looks normal while the user corrects
    // it and turns red again once focus leaves.
    val showError = isError && !isFocused

    // Both branches receive identical arguments except colors. The outlined default has a
    // transparent background and the same grey border whether focused or not.
    if (outlined) {
        CustomOutlinedTextField(
            value = trimmedInput,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            readOnly = readOnly,
            textStyle = textStyle,
            placeholder = placeholderInput,
            label = labelInput,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = showError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onDone = onDone, onNext = onNext),
            singleLine = singleLine,
            interactionSource = interactionSource,
            colors = colors ?: TextFieldDefaults.outlinedTextFieldColors(backgroundColor = colorTransparent, cursorColor = colorAccent, focusedBorderColor = backgroundGrey, unfocusedBorderColor = backgroundGrey)
        )
    } else {
        // The filled default uses an accent indicator when focused, a lighter grey one when
        // unfocused and a red one on error.
        CustomTextField(
            value = trimmedInput,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            readOnly = readOnly,
            textStyle = textStyle,
            placeholder = placeholderInput,
            label = labelInput,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = showError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onDone = onDone, onNext = onNext),
            singleLine = singleLine,
            interactionSource = interactionSource,
            colors = colors ?: TextFieldDefaults.textFieldColors(backgroundColor = colorTransparent, cursorColor = colorAccent, focusedIndicatorColor = colorAccent, unfocusedIndicatorColor = colorGreyLighter, errorIndicatorColor = colorRed)
        )
    }

    // The message needs all three conditions: unfocused, in error, and a message that is not null
    // or blank. The test tag lets UI tests find it.
    ExpandAnimatedVisibility(visible = !isFocused && isError && !errorMessage.isNullOrBlank()) {
        Text(
            modifier = Modifier
                .padding(top = 8.dp)
                .semantics { testTag = "input_text_error" },
            text = errorMessage.orEmpty(),
            color = colorRed,
            style = MaterialTheme.typography.caption
        )
    }
}
