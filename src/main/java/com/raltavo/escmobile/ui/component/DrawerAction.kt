/*
 * Builds a navigation action from the caller's title and click handler, always using the filled
 * menu icon.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu

data class DrawerAction(
    override val title: String,
    override val onActionClicked: () -> Unit
) : NavigationAction(
    title = title,
    icon = Icons.Filled.Menu,
    onActionClicked = onActionClicked
)
