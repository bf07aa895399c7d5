/*
 * A NavigationAction with the outlined back-arrow icon, passing its title and click handler
 * straight through.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack

data class BackAction(
    override val title: String,
    override val onActionClicked: () -> Unit,
) : NavigationAction(
        title,
        Icons.Outlined.ArrowBack,
        onActionClicked,
    )
