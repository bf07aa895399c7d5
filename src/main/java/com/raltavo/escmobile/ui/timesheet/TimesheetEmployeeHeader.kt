/*
 * Renders a timesheet's employee block as a top-aligned column: name and employee number each on
 * one ellipsized line, then card totals and approval actions that animate in or out depending on
 * the data. Approval taps go straight to the caller's callback, and the composable keeps no state
 * of its own.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltavo.escmobile.model.timesheet.ApprovalAction
import com.raltavo.escmobile.model.timesheet.TimesheetData
import com.raltavo.escmobile.ui.theme.colorGreyLight

@Composable
fun TimesheetEmployeeHeader(
    data: TimesheetData,
    onApprovalActionClicked: (ApprovalAction) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = data.employee.fullName,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle2,
        )
        // Zero top padding keeps the number tight under the name, which already carries the top
        // padding.
        Text(
            text = data.employee.employeeNumber,
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2.copy(color = colorGreyLight, fontSize = 12.sp),
        )
        // CardTotalsLayout receives the whole data object, not only the totals, and is shown only
        // once cardTotals is non-null.
        AnimatedVisibility(visible = data.cardTotals != null) {
            CardTotalsLayout(data = data)
        }
        // A null approvalStatus counts as disabled through the == true checks; the actions show if
        // either employee or supervisor approval is enabled.
        AnimatedVisibility(visible = data.approvalStatus?.employeeApproveEnabled == true || data.approvalStatus?.supervisorApproveEnabled == true) {
            ApprovalActions(data, onApprovalActionClicked)
        }
        Spacer(Modifier.height(16.dp))
    }
}
