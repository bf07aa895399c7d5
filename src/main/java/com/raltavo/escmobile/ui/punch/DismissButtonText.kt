/*
 * Draws the permissions dialog's dismiss label in colorGreyLight with the theme's button
 * typography.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.colorGreyLight

@Composable
fun RowScope.DismissButtonText() =
    Text(
        stringResource(R.string.permissions_dialog_dismiss_text),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
        color = colorGreyLight,
        style = MaterialTheme.typography.button
    )
