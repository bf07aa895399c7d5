/*
 * Draws a 44dp-high Material button with 4dp rounded corners, uppercased label text, and a
 * caller-chosen background colour. The enabled flag drives three things at once: the background
 * colour, whether a grey border is drawn, and the text colour. When disabled, the button switches
 * all three to grey tones.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.buttonGreyDisabled
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val buttonGreyBorder = BorderStroke(1.dp, colorGreyLighter)
    // Only the enabled and disabled background colours are overridden; the other button colours
    // keep their ButtonDefaults values.
    val buttonColors =
        ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = buttonGreyDisabled,
        )
    Button(
        onClick = onClick,
        modifier = modifier.height(44.dp),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        border = if (!enabled) buttonGreyBorder else null,
        colors = buttonColors,
    ) {
        Text(
            text = text.uppercase(),
            style =
                MaterialTheme.typography.button.copy(
                    color = if (enabled) {
                        textColor ?: colorWhite
                    } else {
                        colorGreyLight
                    },
                ),
        )
    }
}
