/*
 * Generic wrapper around the Material dropdown menu that shows one row per list element, labelled
 * with the element's toString text. Tapping a row reports that element and then calls the same
 * dismiss callback the menu uses for outside taps. Whether the menu is shown stays with the caller
 * through expanded.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenu as MaterialDropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

@Composable
fun <T> DropdownMenu(
    modifier: Modifier = Modifier.wrapContentWidth(),
    expanded: Boolean = false,
    menuItems: List<T>,
    onDismissRequest: () -> Unit,
    onItemSelected: (T) -> Unit
) {
    // expanded defaults to false, so the caller must pass true to show the menu and must reset it
    // in onDismissRequest for the menu to close.
    MaterialDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        menuItems.forEachIndexed { index, item ->
            DropdownMenuItem(
                onClick = {
                    onItemSelected(item)
                    onDismissRequest()
                },
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // The tag uses the zero-based list position, so equal items still get distinct
                    // tags; the third row is tagged dropdown_item_2.
                    testTag = "dropdown_item_${index}"
                },
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(
                    text = item.toString(),
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
    }
}
