/*
 * Shows a form for declining a payroll with a comment, and asks for confirmation before reporting
 * the decline. The comment text and a dialog flag are Compose state kept across recompositions by
 * remember. Typing updates the comment. The send button or the keyboard's Done action drops focus
 * and raises the flag. While the flag is up, a confirmation dialog is drawn. Only its positive
 * button calls onPayrollDeclined, with the payroll's event id, its pay status date-time and the
 * current comment. The dialog's dismissCallback lowers the flag. Cancel goes straight to
 * onCancelClicked.
 */
package com.raltavo.escmobile.ui.payroll

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.payroll.PayrollDetail
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorOrange
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.textBlue

/**
 * The caller supplies the payroll being declined and receives the decline or cancel; this screen
 * keeps no state beyond the comment and the dialog flag.
 */
@Composable
fun PayrollDeclineScreen(
    payrollDetail: PayrollDetail,
    onPayrollDeclined: (eventId: String, dateTime: String, comments: String) -> Unit,
    onCancelClicked: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    // The comment starts empty, so the counter is hidden and the send button is disabled until
    // non-blank text is entered.
    var comment by remember { mutableStateOf("") }
    // Set by the send button or the Done action, and cleared only by the dialog's dismissCallback.
    var shouldShowDeclineConfirmationDialog by remember { mutableStateOf(false) }

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorWhite)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Weight 1f lets the header take the remaining row width, which pushes the counter
                // to the right edge.
                Text(
                    text = stringResource(R.string.comment_header_text),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.body2,
                )
                // The counter is keyed on non-blank text, not on length: a comment of two spaces
                // has length 2 but shows no counter.
                if (comment.isNotBlank()) {
                    // The limit of 100 here must match the maxLength given to InputTextField
                    // below. For example, 37 typed characters format as 37 against 100.
                    Text(
                        text = stringResource(
                            R.string.character_counter_text,
                            comment.length,
                            100,
                        ),
                        style = MaterialTheme.typography.body2.copy(color = colorGreyLight),
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // A single-line field with ImeAction.Done, so the trailing lambda runs when the
            // keyboard's Done key is pressed.
            InputTextField(
                input = comment,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrect = true,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
                onInputChange = {
                    comment = it
                },
                singleLine = true,
                maxLength = 100,
                outlined = true,
            ) {
                // The keyboard's Done action asks for confirmation, like the send button
                focusManager.clearFocus()
                shouldShowDeclineConfirmationDialog = true
            }
            Row(
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                ActionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.cancel_btn_text),
                    backgroundColor = colorWhite,
                    textColor = textBlue,
                    onClick = onCancelClicked)
                Spacer(modifier = Modifier.width(16.dp))
                // Enabled only when the comment holds a non-whitespace character, so whitespace
                // alone cannot be sent from this button.
                ActionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.send_button_text),
                    backgroundColor = colorOrange,
                    textColor = colorWhite,
                    enabled = comment.isNotBlank(),
                    onClick = {
                        focusManager.clearFocus()
                        shouldShowDeclineConfirmationDialog = true
                    })
            }
        }

    }
    // The dialog is emitted after the Box, outside the form layout, and only while the flag is
    // true.
    if (shouldShowDeclineConfirmationDialog) {
        ConfirmationDialog(
            title = stringResource(R.string.dialog_confirm_reject),
            cancelable = false,
            positiveText = stringResource(R.string.yes_btn_text),
            onPositiveClicked = {
                onPayrollDeclined(
                    payrollDetail.payrollInfo.eventId,
                    payrollDetail.payrollInfo.payStatusDateTime,
                    comment,
                )
            },
            negativeText = stringResource(R.string.no_btn_text),
            dismissCallback = { shouldShowDeclineConfirmationDialog = false }
        )
    }
}
