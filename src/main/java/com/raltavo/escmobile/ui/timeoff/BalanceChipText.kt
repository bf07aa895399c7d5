/*
 * Builds the row content for a balance chip that shows the balance through toTwoDecimalsMax in a
 * semibold caption, using the error text colour for negative values and the success colour
 * otherwise.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.raltavo.escmobile.ui.theme.alertErrorText
import com.raltavo.escmobile.ui.theme.alertSuccessText
import com.raltavo.escmobile.view.common.toTwoDecimalsMax

/**
 * Returns a RowScope composable instead of drawing directly, so a caller can pass it as row
 * content; a balance of exactly zero takes the success colour.
 */
internal fun BalanceChipText(balance: Double): @Composable RowScope.() -> Unit = {
    Text(balance.toTwoDecimalsMax(), style = MaterialTheme.typography.caption.copy(
        color = if (balance < 0) alertErrorText else alertSuccessText,
        fontWeight = FontWeight.SemiBold
    ))
}
