/*
 * Draws one payroll row as a white, tappable, padded column that holds the payroll's data section
 * above its total amount, followed by a divider.
 */
package com.raltavo.escmobile.ui.payroll

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.model.payroll.Payroll
import com.raltavo.escmobile.ui.theme.colorWhite

/** One payroll of the list; a tap hands on its position and event id. */
@Composable
internal fun payrollListItem(payroll: Payroll, onPayrollClicked: (Int, String) -> Unit, idx: Int) {
    // Clickable comes before padding, so the 16dp inset is tappable too; idx 2 gives the test tag
    // "payroll_2".
    Column(
        Modifier
            .fillMaxWidth()
            .background(colorWhite)
            .clickable { onPayrollClicked(idx, payroll.eventId) }
            .padding(16.dp)
            .testTag("payroll_$idx")
    ) {
        PayrollDataSectionContent(payroll)
        PayrollTotalAmountContent(payroll)
    }
    // The divider sits outside the column, so it is neither padded nor clickable.
    Divider()
}
