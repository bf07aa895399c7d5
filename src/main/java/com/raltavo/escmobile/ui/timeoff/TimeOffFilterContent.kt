/*
 * Draws the header row for the time-off requests list and, only when showFilter is true, a filter
 * icon with a dropdown of the given labels. Tapping the icon sets a remembered flag that expands
 * the menu, and the menu's dismiss request clears it. A picked label is passed as its raw string
 * to onFilterSelected. Both the open flag and the menu width live only in this composable, so
 * nothing outside it can open or size the menu.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.DropdownMenu
import com.raltavo.escmobile.ui.theme.colorBlueSecondary

@Composable
fun TimeOffFilterContent(
    showFilter: Boolean,
    labels: List<String>,
    onFilterSelected: (String) -> Unit
) {

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Computed once on first composition, for example a 360dp-wide screen gives a 328dp menu;
    // remember has no key, so the width is not recomputed if screenWidth changes while this stays
    // composed.
    val dropdownWidth = remember {
        mutableStateOf(screenWidth - 32.dp)
    }
    // Starts false, so the menu is closed until the icon is clicked.
    val showFilterOptions = remember {
        mutableStateOf(false)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the header all width the icon leaves over, which pushes the icon to the
        // row's end.
        Text(
            text = stringResource(id = R.string.time_off_requests_header_text),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
        )
        if (showFilter) {
            Icon(
                imageVector = Icons.Filled.FilterList,
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        showFilterOptions.value = true
                    },
                tint = colorBlueSecondary
            )
            // The menu hands back the label string itself, so the caller must map that text back
            // to a filter choice.
            DropdownMenu(
                modifier = Modifier.width(dropdownWidth.value),
                expanded = showFilterOptions.value,
                menuItems = labels,
                onDismissRequest = {
                    showFilterOptions.value = false
                },
                onItemSelected = {
                    onFilterSelected(it)
                },
            )
        }
    }
}
