/*
 * Renders a scrolling, full-width list of pay groups, where each row shows the group's name and
 * employee count through a formatted string resource. Tapping a row passes that group to the
 * caller and then sets the shared transition state's target to false, which starts closing the
 * menu that holds this list. The caller owns the LazyListState, so other code, such as
 * scrollToSelectedPayGroup, can position the same list.
 */
package com.raltavo.escmobile.ui.timemanagement

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timemanagement.PayGroup

@Composable
fun PayGroupDropdownList(
    state: LazyListState,
    payGroups: List<PayGroup>,
    onPayGroupSelected: (PayGroup) -> Unit,
    shouldOpenMenuState: MutableTransitionState<Boolean>
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        state = state
    ) {
        items(payGroups) { payGroup ->
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The selection callback runs before the close request, so the picked
                        // group is handled in the same click.
                        onPayGroupSelected(payGroup)
                        // Close the menu once a pay group has been picked
                        shouldOpenMenuState.targetState = false
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                style = MaterialTheme.typography.body2,
                text = stringResource(
                    R.string.supervisor_spinner_dropdown_text,
                    payGroup.name,
                    payGroup.employees.size
                )
            )
        }
    }
}
