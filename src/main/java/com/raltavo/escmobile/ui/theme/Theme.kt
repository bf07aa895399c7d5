/*
 * Wraps content in MaterialTheme with one fixed light palette, the shared typography and the
 * Shapes value from Shape.kt.
 */
package com.raltavo.escmobile.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * lightColors fills every slot not named here, such as surface and onPrimary, with Material's
 * default light values.
 */
private val LightColorPalette = lightColors(
    primary = colorBlue,
    secondary = colorGreen,
    secondaryVariant = colorBlueLight,
    background = fillGrey,
    error = colorRed
)

@Composable
fun RaltavoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    // Only the light palette is used, regardless of darkTheme
    val colors = LightColorPalette

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = Shapes,
        content = content
    )
}
