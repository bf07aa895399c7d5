/*
 * Renders a phone-number text field that keeps at most ten characters and shows them grouped with
 * dashes, for example 555-123-4567. The composable cleans up the incoming value, forces the phone
 * keyboard, and uses either an outlined or a plain custom field. Both share one interaction
 * source, and its focus state controls the error styling, the placeholder colour and the animated
 * error message below the field. formatPhoneNumber adds the dashes as a visual transformation, so
 * they appear only on screen and never reach onInputChange.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorAccent
import com.raltavo.escmobile.ui.theme.colorGreyDark
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorTransparent

/**
 * The filter and the numeric check below keep the displayed text within this length, and
 * formatPhoneNumber's offset mapping is written for at most this many characters.
 */
private const val MaxLength = 10

@Composable
fun PhoneInputTextField(
    modifier: Modifier = Modifier,
    input: String,
    label: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    errorMessage: String? = null,
    outlined: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(),
    onInputChange: (String) -> Unit,
    onNext: (KeyboardActionScope.() -> Unit) = {},
    onDone: (KeyboardActionScope.() -> Unit) = {},
) {
    val fieldModifier = modifier.fillMaxWidth()
    // Remembered so the same source survives recomposition, and passed to the text field so that
    // isFocused follows that field's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Only digits up to MaxLength are accepted; otherwise non-digits are removed and the rest is
    // cut to MaxLength
    val formatInput = input.isEmpty() || input.toLongOrNull() != null && input.length <= MaxLength

    // For example "(555) 123-45678" keeps its eleven digits, which are then cut to "5551234567".
    val text = if (formatInput) input else input.filter { it.isDigit() }.take(MaxLength)
    // Replaces any keyboardType the caller set while keeping the caller's other options.
    val options = keyboardOptions.copy(keyboardType = KeyboardType.Phone)
    val actions = KeyboardActions(onDone = onDone, onNext = onNext)

    val textStyle = MaterialTheme.typography.subtitle1
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = colorTransparent,
        cursorColor = colorAccent,
        focusedBorderColor = backgroundGrey,
        unfocusedBorderColor = backgroundGrey,
    )
    val visualTransformation = VisualTransformation { text -> formatPhoneNumber(text) }

    // A label is used only when no placeholder is given, and a placeholder only when no label is
    // given, so passing both shows neither.
    val labelFb: (@Composable () -> Unit)? = if (label != null && placeholder == null) {
        { Text(text = label, style = MaterialTheme.typography.subtitle1.copy(color = colorGreyLight)) }
    } else null
    val placeholderFb: (@Composable () -> Unit)? = if (placeholder != null && label == null) {
        {
            Text(
                text = placeholder,
                color = when {
                    // When the field is unfocused, red takes priority over the empty-input grey;
                    // while focused, the placeholder is always dark grey.
                    !isFocused && isError -> colorRed
                    !isFocused && input.isEmpty() -> colorGreyLight
                    else -> colorGreyDark
                },
            )
        }
    } else null

    // Error styling is turned off while the field has focus, so it clears as soon as the user goes
    // back to edit.
    if (outlined) {
        CustomOutlinedTextField(
            value = text,
            onValueChange = onInputChange,
            modifier = fieldModifier,
            textStyle = textStyle,
            placeholder = placeholderFb,
            label = labelFb,
            visualTransformation = visualTransformation,
            keyboardOptions = options,
            keyboardActions = actions,
            singleLine = true,
            interactionSource = interactionSource,
            colors = colors,
            isError = !isFocused && isError,
        )
    } else {
        CustomTextField(
            value = text,
            onValueChange = onInputChange,
            modifier = fieldModifier,
            textStyle = textStyle,
            placeholder = placeholderFb,
            label = labelFb,
            visualTransformation = visualTransformation,
            keyboardOptions = options,
            keyboardActions = actions,
            interactionSource = interactionSource,
            colors = colors,
            isError = !isFocused && isError,
        )
    }
    // Shown only when the field is unfocused, flagged as an error, and the message has visible
    // text.
    ExpandAnimatedVisibility(visible = !isFocused && isError && errorMessage.isNullOrBlank().not()) {
        Text(
            text = errorMessage.orEmpty(),
            modifier = Modifier.padding(top = 8.dp),
            color = colorRed,
            style = MaterialTheme.typography.caption,
        )
    }
}

/**
 * Builds the dashed display string together with the cursor mapping between it and the raw
 * characters.
 */
private fun formatPhoneNumber(text: AnnotatedString): TransformedText {
    var formatted = ""
    for (i in text.text.indices) {
        formatted += text.text[i]

        // A dash goes after the third and sixth characters, so "5551" shows as "555-1" and exactly
        // three characters show with a trailing dash, "555-".
        if (i == 2 || i == 5) formatted += "-"
    }

    val numberOffsetTranslator = object : OffsetMapping {
        // Raw offsets 0-2 stay the same, 3-5 shift past one dash and 6-10 past two, so raw offset
        // 6 maps to 8, just after "555-123-".
        override fun originalToTransformed(offset: Int): Int {
            if (offset <= 2) return offset
            if (offset <= 5) return offset + 1
            if (offset <= 10) return offset + 2

            return 14
        }

        // Works the other way: display offsets up to 3 map unchanged, 4-7 drop one dash, 8-10 drop
        // two, and anything larger clamps to 10, so display offset 8 maps back to raw 6.
        override fun transformedToOriginal(offset: Int): Int {
            if (offset <= 3) return offset
            if (offset <= 7) return offset - 1
            if (offset <= 10) return offset - 2

            return 10
        }
    }

    return TransformedText(AnnotatedString(formatted), numberOffsetTranslator)
}
