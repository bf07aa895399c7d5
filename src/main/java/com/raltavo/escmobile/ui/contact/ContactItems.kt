/*
 * Compose pieces of the contact list and its detail dialog. The list items take click callbacks
 * and report the clicked contact back instead of acting on it themselves. The detail dialog takes
 * plain strings and no-argument callbacks, so the caller resolves the contact before showing it.
 * In both the list rows and the detail dialog, a blank phone or email hides the matching icon or
 * button.
 */
package com.raltavo.escmobile.ui.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.contact.EmployeeContact
import com.raltavo.escmobile.model.contact.EmployeeGroup
import com.raltavo.escmobile.model.contact.RaltavoContact
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorWhite

/** Header above the Raltavo service contacts. */
@Composable
internal fun RaltavoContactHeader() {
    Text(
        stringResource(R.string.contact_raltavo_header_text),
        Modifier.fillMaxWidth().background(backgroundGrey).padding(16.dp, 8.dp),
        style = MaterialTheme.typography.subtitle2
    )
}

/** A Raltavo contact: its title opens the detail, the icons email or call it. */
@Composable
internal fun ContactItem(
    raltavoContact: RaltavoContact,
    onContactClicked: (RaltavoContact) -> Unit,
    onEmailClicked: (RaltavoContact) -> Unit,
    onPhoneClicked: (RaltavoContact) -> Unit
) {
    // The row pads only the start. The title takes all remaining width through weight(1f), which
    // pushes the icons to the end.
    Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // clickable comes before padding in the chain, so the 16 dp vertical padding is part of
        // the touch area of the title.
        Text(
            raltavoContact.title,
            Modifier.weight(1f).clickable { onContactClicked(raltavoContact) }.padding(vertical = 16.dp),
            style = MaterialTheme.typography.body2
        )
        // isNotBlank hides the icon for an empty or whitespace-only address. A contact with
        // neither email nor phone shows just its title.
        if (raltavoContact.email.isNotBlank()) IconButton({ onEmailClicked(raltavoContact) }) {
            Icon(Icons.Filled.Email, stringResource(R.string.email_text), tint = colorBlue)
        }
        if (raltavoContact.phone.isNotBlank()) IconButton({ onPhoneClicked(raltavoContact) }) {
            Icon(Icons.Filled.Phone, stringResource(R.string.phone_text), tint = colorBlue)
        }
    }
}

/** Pinned header of the employees whose last names share an initial. */
@Composable
internal fun GroupHeader(group: EmployeeGroup) {
    // The text is whatever getGroupedLastNameInitial returns for the group, drawn grey on the grey
    // header background.
    Text(
        group.getGroupedLastNameInitial(),
        Modifier.fillMaxWidth().background(backgroundGrey).padding(16.dp, 4.dp),
        style = MaterialTheme.typography.subtitle2.copy(color = colorGrey)
    )
}

/** An employee of a group: the name opens the employee's detail. */
@Composable
internal fun LazyItemScope.EmployeeItem(employeeContact: EmployeeContact, onContactClicked: (EmployeeContact) -> Unit) {
    ContactItemContent(listOf(employeeContact), onContactClicked)(this, 0)
}

/** A contact's detail: title and name, with the phone and email that call or write to it. */
@Composable
fun ContactDetailScreen(
    title: String,
    fullName: String,
    formattedPhone: String,
    email: String,
    showDetails: Boolean = false,
    onDismiss: () -> Unit,
    onEmailClicked: () -> Unit,
    onPhoneClicked: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        // UI tests can find the dialog through the testTag "contact_detail".
        Column(Modifier.background(colorWhite).padding(16.dp).testTag("contact_detail")) {
            Text(title, style = MaterialTheme.typography.h6)
            Text(fullName, style = MaterialTheme.typography.body2.copy(color = colorGrey))
            // The phone button shows the formatted number that the caller passes in, not a raw
            // one.
            if (formattedPhone.isNotBlank()) TextButton(onPhoneClicked) { Text(formattedPhone) }
            if (email.isNotBlank()) TextButton(onEmailClicked) { Text(email) }
            // showDetails defaults to false, and then there is no OK button. The dialog closes
            // only through the dismiss request.
            if (showDetails) TextButton(onDismiss) { Text(stringResource(R.string.ok_btn_text)) }
        }
    }
}
