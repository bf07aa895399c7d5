/*
 * Draws the arrow icon and dropdown menu for one security question slot, identified by index.
 * Whether each slot is open lives in a shared SnapshotStateMap, so dismissing writes false for
 * this index only. Choosing an item rebuilds the create request with this slot's question replaced
 * and passes it to onRequestChanged.
 */
package com.raltavo.escmobile.ui.account

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.model.account.AccountActivationCreateRequest
import com.raltavo.escmobile.model.account.AccountActivationData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.component.DropdownMenu
import com.raltavo.escmobile.ui.theme.colorGreyLight

class SecurityQuestionDropdown(
    private val state: UiState<AccountActivationData>,
    private val securityDetail: AccountActivationCreateRequest.SecurityDetail,
    private val shouldOpenQuestionDropDownMenu: SnapshotStateMap<Int, Boolean>,
    private val index: Int,
    private val onRequestChanged: (AccountActivationCreateRequest) -> Unit,
    private val dropdownMenuWidth: MutableState<Dp>,
) {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Outlined.ArrowDropDown,
            contentDescription = "",
            modifier = Modifier.size(28.dp),
            tint = colorGreyLight
        )
        // expanded falls back to false when the map has no entry for this index, and the menu
        // items come from getAvailableQuestions for this slot's detail. The remember keys keep
        // both lambdas stable across recompositions until the index, callback or state changes.
        DropdownMenu(
            modifier = Modifier.width(dropdownMenuWidth.value),
            expanded = shouldOpenQuestionDropDownMenu[index] ?: false,
            menuItems = state.data!!.createRequest.getAvailableQuestions(securityDetail),
            onDismissRequest = remember(index) {
                {
                    // Only this slot's entry is closed; the other slots keep their state.
                    shouldOpenQuestionDropDownMenu[index] = false
                }
            },
            onItemSelected = remember(onRequestChanged, state, index) {
                { item ->
                    val createRequest = state.data!!.createRequest
                    // Copies the list and replaces the element at index with a copy whose question
                    // is the chosen item, keeping its other fields. For example, picking an item
                    // at index 1 changes only the second entry. index must be within the list, or
                    // set throws.
                    val securityQuestions =
                        createRequest.securityQuestions.toMutableList()
                            .apply {
                                set(
                                    index = index,
                                    element = get(index).copy(question = item)
                                )
                            }
                    // The whole create request, not just the list, goes to onRequestChanged, and
                    // this lambda leaves the expansion map untouched.
                    onRequestChanged(
                        createRequest.copy(
                            securityQuestions = securityQuestions
                        )
                    )
                }
            }
        )
    }
}
