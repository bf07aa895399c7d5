/*
 * Renders one row of a lazy employee contact list: the row index selects a contact from the held
 * list, whose full name appears as a tappable, ellipsized line that reports that contact to the
 * callback.
 */
package com.raltavo.escmobile.ui.contact

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.model.contact.EmployeeContact
import com.raltavo.escmobile.ui.theme.colorGreyDark

class ContactItemContent(
    private val items: List<EmployeeContact>,
    private val onEmployeeContactClicked: (e: EmployeeContact) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, so the lazy list must be sized from this same list.
        val contact = items[index]

        Text(
            text = contact.getFullName(),
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { onEmployeeContactClicked.invoke(contact) }
                .padding(horizontal = 16.dp)
                .wrapContentHeight(),
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body2.copy(color = colorGreyDark)
        )
    }
}
