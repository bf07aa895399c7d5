/*
 * Renders the explanatory body text of the pay period selection dialog, using the text from string
 * resources, the theme's body2 typography and a small horizontal and vertical padding.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R

@Composable
fun PayPeriodSelectDialogText() {
    Text(
        text = stringResource(R.string.pay_period_dialog_text),
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        style = MaterialTheme.typography.body2
    )
}
