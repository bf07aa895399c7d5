/*
 * A NavigationAction with the filled close icon, passing its title and click handler unchanged.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

data class CloseAction(
    override val title: String,
    override val onActionClicked: () -> Unit,
) : NavigationAction(
        title,
        Icons.Filled.Close,
        onActionClicked,
    )
