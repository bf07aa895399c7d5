/*
 * Shows a request status in a row as upper-case, semi-bold caption text, coloured with the first
 * colour of the given pair.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class RequestStatusChip(
    private val requestStatusText: String,
    private val requestStatusColor: Pair<Color, Color>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // uppercase() uses the invariant locale, so "Pending" shows as "PENDING" whatever the
        // device language.
        Text(
            requestStatusText.uppercase(),
            style = MaterialTheme.typography.caption.copy(
                color = requestStatusColor.first,
                fontWeight = FontWeight.SemiBold))
    }
}
