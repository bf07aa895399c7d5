/*
 * Shows an error footer inside an animated-visibility block, falling back to a localized default
 * message.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.ErrorFooter

@Composable
fun AnimatedVisibilityScope.ErrorFooterContent(error: String?) {
    // Only a null error selects the default resource; an empty string is shown as it is.
    val message = error ?: stringResource(id = R.string.no_information_found_text)
    ErrorFooter(message)
}
