/*
 * Draws an outlined Close icon, 20 dp square, tinted colorGrey.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorGrey

@Composable
fun ClearSearchIcon() {
    Icon(
        imageVector = Icons.Outlined.Close,
        contentDescription = "Clear search",
        modifier = Modifier.size(20.dp),
        tint = colorGrey,
    )
}
