/*
 * Renders a time-off approval response form with an optional recipient picker, a comment field
 * capped at 2000 characters, and Cancel and Submit buttons. The chosen recipient IDs live in a
 * remembered state list. That list is filled in first from the reference list, replaced in full by
 * the selector's callback, and read when Submit is pressed. Submit calls onSubmitClicked only if a
 * non-empty list came with at least requiredCount recipients chosen. Otherwise it sets an error
 * flag that shows a plural message, and a later selection that meets the count clears the flag.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ita.ItaReferenceAttr
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.timeoff.TimeOffRecipientSelector

@Composable
fun TimeOffApprovalResolutionScreen(
    list: List<ItaReferenceAttr>?,
    requiredCount: Int,
    maxRecipients: Int,
    onCancelClicked: () -> Unit,
    onSubmitClicked: (String, List<Int>) -> Unit,
) {
    val context = LocalContext.current
    var comment by remember { mutableStateOf("") }

    var showRecipientError by remember { mutableStateOf(false) }

    // The pre-selection runs once, because remember has no keys, so later changes to list or
    // requiredCount do not refill it. For example, requiredCount 2 with three refs selects
    // nothing, while requiredCount 3 with three refs, or any count with one ref, selects them all.
    // Each ref.value goes through toInt, which throws NumberFormatException on a non-numeric
    // value.
    val selectedRecipients = remember {
        mutableStateListOf<Int>().apply {
            list?.let {
                // auto select all approvers if required count === list size
                val autoSelect = requiredCount == it.size
                if (autoSelect) {
                    addAll(it.map { ref -> ref.value.toInt() })
                } else if (it.size == 1) { // auto select if only one approver
                    addAll(it.map { ref -> ref.value.toInt() })
                }
            }
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(backgroundGrey)) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(colorWhite)
            .padding(horizontal = 24.dp, vertical = 16.dp)) {

            if (showRecipientError) {
                // requiredCount is passed twice, first to choose the plural form and then as the
                // format argument shown in the text.
                val errorMessage = context.resources.getQuantityString(
                    R.plurals.recipient_selection_error,
                    requiredCount,
                    requiredCount,
                )
                Text(
                    text = errorMessage,
                    style = MaterialTheme.typography.body2.copy(color = colorRed)
                )
                Spacer(Modifier.height(8.dp))
            }

            list?.let {
                if (it.isNotEmpty()) {
                    val text = stringResource(id = R.string.time_off_send_request_to_text)
                    // Single selection applies only when exactly one recipient is both required
                    // and allowed and there is more than one to choose from. For example, required
                    // 1, max 1 with one ref gives false.
                    val isSingularSelect = requiredCount == 1 && maxRecipients == 1 && it.size > 1

                    // Keyed on requiredCount, so the threshold in the lambda stays current. The
                    // callback can only clear the error and never sets it, so the message first
                    // appears after a Submit press.
                    val selectionChanged: (List<Int>) -> Unit = remember(requiredCount) {
                        { selectedRecipientsIds ->
                            selectedRecipients.clear()
                            selectedRecipients.addAll(selectedRecipientsIds)
                            if (selectedRecipients.size >= requiredCount) {
                                showRecipientError = false
                            }
                        }
                    }
                    
                    // The live state list is passed as the default selection, so any auto-selected
                    // IDs show up already checked.
                    TimeOffRecipientSelector(
                        label = text,
                        recipients = it,
                        defaultRecipientSelection = selectedRecipients,
                        singleSelection = isSingularSelect,
                        totalCount = requiredCount,
                        maxSelections = maxRecipients,
                        onRecipientSelected = selectionChanged
                    )
                }
            }

            // heightIn keeps the field between 80dp and twice the Material text field minimum
            // height.
            InputTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 80.dp, max = TextFieldDefaults.MinHeight * 2),
                input = comment,
                label = stringResource(R.string.time_off_response_text),
                maxLength = 2000,
                onInputChange = { comment = it }
            )


            Spacer(Modifier.heightIn(min = 16.dp))
            // buttons
            Row(verticalAlignment = Alignment.Top) {
                // Both buttons weigh 0.5f, so they split the row width equally around the 8dp
                // spacer.
                ActionButton(modifier = Modifier.weight(0.5f),
                    text = stringResource(R.string.cancel_btn_text),
                    backgroundColor = colorWhite,
                    textColor = colorBlue,
                    onClick = onCancelClicked)
                Spacer(Modifier.width(8.dp))
                ActionButton(modifier = Modifier.weight(0.5f),
                    text = stringResource(R.string.submit_btn_text),
                    backgroundColor = buttonOrange,
                    onClick = {
                        if (list != null && list.isNotEmpty() && selectedRecipients.size < requiredCount) {
                            // The count check is skipped when list is null or empty, so Submit
                            // then goes through with no recipients.
                            showRecipientError = true
                        } else {
                            // The state list object itself is passed as the List<Int> argument.
                            onSubmitClicked(comment, selectedRecipients)
                        }
                    })
            }


        }
    }
}
