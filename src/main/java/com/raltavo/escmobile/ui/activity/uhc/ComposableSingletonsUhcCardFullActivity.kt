/*
 * Holds a reusable composable that draws an outlined back-arrow icon, labeled "navigationIcon" for
 * accessibility, for navigation bars.
 */
package com.raltavo.escmobile.ui.activity.uhc

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable

internal val uhcNavigationIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.ArrowBack,
        contentDescription = "navigationIcon"
    )
}
