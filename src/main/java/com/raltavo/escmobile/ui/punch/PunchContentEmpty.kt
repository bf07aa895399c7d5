/*
 * Declares a composable with an empty body, so calling it draws nothing.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.runtime.Composable

@Composable
fun PunchContentEmpty() {
}
