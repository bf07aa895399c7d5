/*
 * Renders a modal confirmation dialog with an optional title, an optional message, optional
 * caller-supplied content and a right-aligned row of one or two text buttons. ConfirmationDialog
 * lays out the card, and DialogButton draws each action. Every button click runs its own callback
 * and then dismissCallback, and back-press or outside-tap dismissals call only dismissCallback.
 * Because of this, the caller's dismissCallback is the one place where the dialog should stop
 * being shown.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.raltavo.escmobile.ui.theme.colorAccent
import com.raltavo.escmobile.ui.theme.dialogBackground
import com.raltavo.escmobile.ui.theme.dialogMessageText

/**
 * Compose's Dialog only reports dismiss requests, so the caller must drop this composable from
 * composition inside dismissCallback or the dialog stays on screen.
 */
@Composable
fun ConfirmationDialog(title: String? = null,
                       message: String? = null,
                       customContent: (@Composable BoxScope.() -> Unit)? = null,
                       cancelable: Boolean = true,
                       positiveText: String,
                       onPositiveClicked: () -> Unit,
                       negativeText: String? = null,
                       onNegativeClicked: (() -> Unit)? = null,
                       dismissCallback: () -> Unit) {
    // At least one of title or message is required; customContent alone does not satisfy this, and
    // the exception is thrown during composition.
    if (title == null && message == null) {
        throw IllegalStateException("Title and message can't both be null")
    }
    // With cancelable false, back press and outside taps are ignored, so only the buttons can
    // close the dialog.
    Dialog(onDismissRequest = dismissCallback,
        properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable)) {
        // The shadow and the card share the same 2dp rounded shape so the shadow outline matches
        // the card corners.
        Card(modifier = Modifier
            .shadow(4.dp, shape = RoundedCornerShape(2.dp))
            .background(dialogBackground),
            shape = RoundedCornerShape(2.dp)) {
            Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                title?.let {
                    Text(text = title,
                        modifier = Modifier
                            .padding(start = 24.dp,
                                top = 24.dp,
                                end = 24.dp,
                                bottom = 16.dp)
                            .semantics {
                                testTag = "dialog_title"
                            },
                        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
                    )
                }
                message?.let {
                    // The message sits directly under the title when there is one
                    var textTopMargin = if (title == null) {
                        // Without a title, the message takes the 16dp top gap itself; with a
                        // title, the title's 16dp bottom padding already separates them, giving
                        // 24dp above the title and 16dp between title and message.
                        16.dp
                    } else {
                        0.dp
                    }
                    Text(text = message,
                        modifier = Modifier
                            .padding(start = 24.dp,
                                top = textTopMargin,
                                end = 24.dp,
                                bottom = 16.dp)
                            .semantics {
                                testTag = "dialog_message"
                            },
                        color = dialogMessageText,
                        style = MaterialTheme.typography.h6.copy(fontSize = 18.sp)
                    )
                }
                // The lambda runs with this Box as its BoxScope receiver, placed below the message
                // with 16dp of space before the button row.
                customContent?.let {
                    Box(modifier = Modifier.padding(bottom = 16.dp)) {
                        it()
                    }
                }
                // The row is fixed at 48dp while each button is 36dp and top-aligned, leaving 12dp
                // below the buttons; with Arrangement.End, the negative button, composed first,
                // sits left of the positive one.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top) {
                    // The negative button is shown only when negativeText is set; if
                    // onNegativeClicked is null, a click just dismisses.
                    negativeText?.let {
                        DialogButton(modifier = Modifier
                            .semantics {
                                testTag = "dialog_negative_button"
                            },
                            text = negativeText,
                            clickCallback = {
                                onNegativeClicked?.invoke()
                                dismissCallback()
                            }
                        )
                    }
                    // The positive button is always shown, and onPositiveClicked runs before
                    // dismissCallback so the action completes before the dialog is removed.
                    DialogButton(
                        modifier = Modifier
                            .semantics {
                                testTag = "dialog_positive_button"
                            },
                        text = positiveText,
                        clickCallback = {
                            onPositiveClicked()
                            dismissCallback()
                        }
                    )
                }
            }
        }
    }
}

/**
 * An OutlinedButton with its border removed, so it appears as a flat text button at least 64dp
 * wide and 36dp tall.
 */
@Composable
@Suppress("Deprecation")
internal fun DialogButton(modifier: Modifier, text: String, clickCallback: () -> Unit) {
    OutlinedButton(
        onClick = clickCallback,
        modifier = modifier
            .widthIn(min = 64.dp)
            .height(36.dp)
            .padding(horizontal = 4.dp),
        border = null,
        contentPadding = PaddingValues(horizontal = 8.dp)) {
        // Labels are uppercased and limited to one line, so long labels are cut off rather than
        // growing the 36dp button.
        Text(text = text.uppercase(),
            color = colorAccent,
            maxLines = 1,
            style = MaterialTheme.typography.button)
    }
}
