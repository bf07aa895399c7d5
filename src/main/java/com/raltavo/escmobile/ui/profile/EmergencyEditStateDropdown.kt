/*
 * Draws an arrow icon next to a dropdown of states and turns a selected state into an updated edit
 * request. The open or closed state lives in a MutableState owned by the caller, and dismissing
 * the menu clears it.
 */
package com.raltavo.escmobile.ui.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.model.profile.EmergencyEditRequest
import com.raltavo.escmobile.model.profile.Profile
import com.raltavo.escmobile.ui.component.DropdownMenu
import com.raltavo.escmobile.ui.theme.colorGreyLight

internal class EmergencyEditStateDropdown(
    private val states: List<Profile.State>,
    private val onRequestChanged: (EmergencyEditRequest) -> Unit,
    private val request: EmergencyEditRequest,
    private val shouldOpenStateDropdownMenu: MutableState<Boolean>
) {

  @Composable
  operator fun invoke() {
    // The empty content description marks the icon as decorative.
    Icon(imageVector = Icons.Outlined.ArrowDropDown, "", Modifier.size(28.dp), colorGreyLight)
    val expanded = shouldOpenStateDropdownMenu.value
    val onDismiss: () -> Unit = { shouldOpenStateDropdownMenu.value = false }
    // Copies the request with only stateId replaced by the state's code. The expanded flag is not
    // cleared here.
    val onStateSelected: (Profile.State) -> Unit = { onRequestChanged(request.copy(stateId = it.code)) }

    // Open only while the shared flag is true.
    DropdownMenu(expanded = expanded, menuItems = states, onDismissRequest = onDismiss, onItemSelected = onStateSelected)
  }
}
