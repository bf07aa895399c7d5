/*
 * Describes a top-bar action drawn as an icon, with an optional numeric badge.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.ui.graphics.vector.ImageVector

open class IconAction(
    open val icon: ImageVector,
    override val onActionClicked: () -> Unit,
    val badge: Int? = null,
) : TopBarAction()
