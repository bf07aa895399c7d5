/*
 * Holds two composable lambdas: a 32 dp grey close icon and a grey, button-styled, uppercased
 * dismiss label, each kept in an object val so every use shares one instance.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.colorGrey

internal object OnboardingThankYouDialogSingletons {
    val lambda_1 = @Composable {
        Icon(
            modifier = Modifier.size(32.dp),
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = colorGrey
        )
    }
    /**
     * The RowScope receiver lets this lambda fill a row-scoped content slot such as a button's
     * content; the dismiss string is read and uppercased on each composition.
     */
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.permissions_dialog_dismiss_text).uppercase(),
            color = colorGrey,
            style = MaterialTheme.typography.button
        )
    }
}
