package com.raltavo.escmobile.ui.performance

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorBlueSecondary

/**
 * Held as a composable lambda so it can be passed to a slot parameter. The empty description gives
 * screen readers no label for the icon.
 */
private val searchIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = colorBlueSecondary
    )
}

/**
 * Same size and tint as the search icon.
 */
private val eventIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Event,
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = colorBlueSecondary
    )
}
