/*
 * Shows up to two full-width approval buttons stacked in a padded column, each animating in or out
 * as the timesheet's approval flags change, and reports a tap to the caller as the matching
 * ApprovalAction.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timesheet.ApprovalAction
import com.raltavo.escmobile.model.timesheet.TimesheetData
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.buttonPurple

/**
 * Declared on AnimatedVisibilityScope, so it can only be called from inside another
 * AnimatedVisibility's content.
 */
@Composable
internal fun AnimatedVisibilityScope.ApprovalActions(
    data: TimesheetData,
    onApprovalActionClicked: (ApprovalAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        // A null approvalStatus gives null == true, which is false, so the button stays hidden
        // when no status is loaded.
        AnimatedVisibility(
            visible = data.approvalStatus?.employeeApproveEnabled == true,
            modifier = Modifier.padding(top = 8.dp)
        ) {
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.employee_approve_btn_text),
                backgroundColor = buttonOrange,
                onClick = {
                    onApprovalActionClicked(ApprovalAction.EmployeeApprove)
                },
            )
        }
        // The two flags are checked separately, so both, one or neither button may show; each top
        // padding sits inside its animated block, so a hidden button leaves no gap.
        AnimatedVisibility(
            visible = data.approvalStatus?.supervisorApproveEnabled == true,
            modifier = Modifier.padding(top = 8.dp)
        ) {
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.supervisor_approve_btn_text),
                backgroundColor = buttonPurple,
                onClick = {
                    onApprovalActionClicked(ApprovalAction.SupervisorApprove)
                },
            )
        }
    }
}
