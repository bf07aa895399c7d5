/*
 * Renders a recipient picker: a header row with the label and, when there are several recipients,
 * a selected-of-total count, then a wrapping row of filter chips or a single plain label. All
 * selection state lives in one remembered snapshot list of integer ids parsed from each
 * recipient's value. Every chip derives its selected and enabled flags from that list, and each
 * click changes the list and then hands it to onRecipientSelected. Single-selection mode replaces
 * the contents on each click, while multi-selection mode toggles ids and disables unselected chips
 * once maxSelections is reached.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ChipDefaults
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ita.ItaReferenceAttr
import com.raltavo.escmobile.ui.theme.alertInfoBackground
import com.raltavo.escmobile.ui.theme.alertInfoText
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.textDefault

/**
 * Composable to prompt user for what recipients they would like to send their request to
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
fun TimeOffRecipientSelector(
    label: String,
    recipients: List<ItaReferenceAttr>,
    defaultRecipientSelection: List<Int>,
    singleSelection: Boolean,
    totalCount: Int,
    maxSelections: Int,
    onRecipientSelected: (List<Int>) -> Unit,
) {
    // The list is filled from defaultRecipientSelection only on first composition, because
    // remember has no key, so later changes to that parameter are ignored here.
    val selectedRecipients = remember {
        defaultRecipientSelection.toMutableStateList()
    }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.body2
        )

        // The count appears only for two or more recipients, and weight(1f) with End alignment
        // pushes it to the right edge after the label.
        if (recipients.size > 1) {
            Text(
                text = stringResource(id = R.string.time_off_recipient_selection_count, selectedRecipients.size, totalCount),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.caption.copy(color = colorGreyLight)
            )
        }
    }

    FlowRow(
        modifier = Modifier.fillMaxWidth()
    ) {
        if (recipients.size > 1) {
            for (recipient in recipients) {
                // Keyed on the recipient so the derived flags are rebuilt if a different recipient
                // lands in this slot, and derivedStateOf recomposes readers only when the Boolean
                // result flips.
                val isSelected by remember(recipient) {
                    derivedStateOf { selectedRecipients.contains(recipient.value.toInt()) }
                }
                val isEnabled by remember(recipient) {
                    derivedStateOf {
                        // For example, with maxSelections 2 and ids [3, 5] selected, the chip for
                        // 7 is disabled while 3 and 5 stay enabled so they can still be
                        // deselected. In single-selection mode every chip stays enabled.
                        singleSelection
                                || selectedRecipients.size < maxSelections
                                || selectedRecipients.contains(recipient.value.toInt())
                    }
                }
                val textColor by remember(recipient) {
                    derivedStateOf { if (isEnabled) alertInfoText else textDefault }
                }

                val filterChipColors = ChipDefaults.filterChipColors(
                    backgroundColor = alertInfoBackground,
                    leadingIconColor = alertInfoText,
                    disabledBackgroundColor = colorGreyLighter,
                    selectedBackgroundColor = alertInfoBackground
                )

                // The callback receives the same mutable state list instance rather than a
                // snapshot copy, so later clicks change what any caller holding it sees.
                FilterChip(
                    selected = isSelected,
                    onClick = {
                        val recipientValue = recipient.value.toInt()
                        if (singleSelection) {
                            // Clearing before adding leaves exactly the clicked id, even when that
                            // chip was already selected, so single mode never deselects down to
                            // zero.
                            selectedRecipients.clear()
                            selectedRecipients.add(recipientValue)
                        } else if (isSelected) {
                            // On a list of Int, remove with an Int argument removes that id by
                            // value, not the element at that index.
                            selectedRecipients.remove(recipientValue)
                        } else {
                            selectedRecipients.add(recipientValue)
                        }
                        onRecipientSelected(selectedRecipients)
                    },
                    modifier = Modifier.padding(end = 8.dp),
                    enabled = isEnabled,
                    colors = filterChipColors,
                    leadingIcon = {
                        if (isSelected) {
                            // The check mark is drawn only on selected chips and has an empty
                            // content description.
                            Icon(
                                imageVector = Icons.Filled.Done,
                                contentDescription = "",
                                modifier = Modifier.size(14.dp)
                            )
                        }
                    },
                    content = {
                        Text(
                            text = recipient.label,
                            style = MaterialTheme.typography.caption.copy(
                                color = textColor,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                )
            }
        } else {
            // Reached for zero or one recipient, and first() throws NoSuchElementException when
            // recipients is empty.
            Text(
                text = recipients.first().label,
                modifier = Modifier.padding(vertical = 4.dp),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
