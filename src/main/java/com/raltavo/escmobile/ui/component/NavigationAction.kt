/*
 * Extends IconAction with a title, passing the icon and click callback straight through.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.ui.graphics.vector.ImageVector

open class NavigationAction(
    open val title: String,
    override val icon: ImageVector,
    override val onActionClicked: () -> Unit
) : IconAction(icon, onActionClicked)
