/*
 * Shows a drop-down arrow icon and a state-picker menu whose visibility comes from
 * shouldOpenStateDropdownMenu; choosing a state reports an edited copy of the request.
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

import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.model.profile.Profile
import com.raltavo.escmobile.ui.component.DropdownMenu
import com.raltavo.escmobile.ui.theme.colorGreyLight

class StateDropdownMenu(
    private val states: List<Profile.State>,
    private val shouldOpenStateDropdownMenu: MutableState<Boolean>,
    private val onRequestChanged: (PersonalEditRequest) -> Unit,
    private val request: PersonalEditRequest,
) {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Outlined.ArrowDropDown,
            contentDescription = "",
            modifier = Modifier.size(28.dp),
            colorGreyLight,
        )
        // Dismissing clears the shared flag, and because expanded reads its value, the menu
        // recomposes closed.
        DropdownMenu(
            expanded = shouldOpenStateDropdownMenu.value,
            menuItems = states,
            onDismissRequest = { shouldOpenStateDropdownMenu.value = false },
        ) {
            // Only stateId changes: picking a state whose code is X yields a copy with stateId X
            // and every other field kept, and the caller decides whether to store it.
            onRequestChanged(request.copy(stateId = it.code))
        }
    }
}
