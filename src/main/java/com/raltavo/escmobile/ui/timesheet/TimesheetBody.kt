/*
 * Lays out the timesheet screen body from one TimesheetData snapshot. From the top, it shows an
 * approval error line, employee and supervisor approval rows, and an approval card, then an area
 * that fills the remaining height and holds the selected tab's grid. The selected TimesheetTab
 * picks which grid and which error the lower area uses. User actions do not change anything here:
 * approval taps and row taps are passed out through the two callbacks, so the caller owns all
 * state changes.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timesheet.TimesheetData
import com.raltavo.escmobile.model.timesheet.TimesheetTab
import com.raltavo.escmobile.model.timesheet.ApprovalAction
import com.raltavo.escmobile.model.timesheet.TimeRow
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.colorRed
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text

internal class TimesheetBody constructor(
    private val data: TimesheetData,
    private val onApprovalActionClicked: (ApprovalAction) -> Unit,
    private val loadData: LoadData,
    private val selectedTimesheetTab: TimesheetTab,
    private val onTimeRowClicked: (TimeRow) -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The line shows only when the error text is non-blank. A null approvalError, a null
            // error or a whitespace-only string all keep it hidden.
            AnimatedVisibility(visible = !data.approvalError?.error.isNullOrBlank()) { ApprovalErrorText(data = data) }
            // The comparison with true turns a null approvalStatus into false for both flags. With
            // no status, the row shows as not approved and cannot be changed.
            ApprovedRow(R.string.employee_approved_text,
                data.approvalStatus?.employeeApproved == true,
                data.approvalStatus?.employeeCanChange == true) { onApprovalActionClicked(ApprovalAction.EmployeeUnapprove) }
            ApprovedRow(R.string.supervisor_approved_text,
                data.approvalStatus?.supervisorApproved == true,
                data.approvalStatus?.supervisorCanChange == true) { onApprovalActionClicked(ApprovalAction.SupervisorUnapprove) }
            // The card always renders, even while loading, and passes the same approval callback
            // down to the employee header.
            Card(modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
                shape = RoundedCornerShape(2.dp),
                backgroundColor = colorWhite) { ApprovalCardContent(data, onApprovalActionClicked) }
            // Weight 1f makes this Box take whatever height the Column has left after the error
            // line, the two rows and the card.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Only the footer waits for loading to finish. The grid below is drawn even while
                // loadData.loading is true.
                if (!loadData.loading) {
                    // Summary and Detailed both pair their grid with totalHoursError. Each other
                    // tab has its own error field.
                    val (punchesError, rows) = when (selectedTimesheetTab) {
                        TimesheetTab.SummaryTab -> data.totalHoursError to data.summaryGrid
                        TimesheetTab.DetailedTab -> data.totalHoursError to data.detailGrid
                        TimesheetTab.PunchesTab -> data.punchesError to data.punchesGrid
                        TimesheetTab.HoursTab -> data.hoursError to data.hoursGrid
                        TimesheetTab.DollarsTab -> data.dollarsError to data.dollarsGrid
                    }
                    // The footer shows the tab's load error, or the no-information message for a
                    // tab without rows. Qualified so the scope-free overload is used inside the Box
                    androidx.compose.animation.AnimatedVisibility(visible = punchesError != null || rows.isNullOrEmpty(), enter = fadeIn(), exit = fadeOut()) { PunchesErrorText(punchesError) }
                }

                // Both children of the outer Box align to its top-start corner, so the footer and
                // the grid are drawn over each other rather than one after the other. The scroll
                // state is remembered across recompositions.
                Box(modifier = Modifier.horizontalScroll(rememberScrollState()), contentAlignment = Alignment.TopStart) {
                    // Each branch draws a grid only for a non-null, non-empty list. For example,
                    // an empty detailGrid with no error draws no grid but shows the footer. A
                    // three-row punchesGrid together with a punchesError draws both the grid and
                    // the footer.
                    when (selectedTimesheetTab) {
                        TimesheetTab.SummaryTab -> if (!data.summaryGrid.isNullOrEmpty()) SummaryGrid(data.summaryGrid)
                        TimesheetTab.DetailedTab -> if (!data.detailGrid.isNullOrEmpty()) DetailGrid(data.detailGrid, onTimeRowClicked)
                        TimesheetTab.PunchesTab -> if (!data.punchesGrid.isNullOrEmpty()) PunchesGrid(data.punchesGrid, onTimeRowClicked)
                        TimesheetTab.HoursTab -> if (!data.hoursGrid.isNullOrEmpty()) HoursGrid(data.hoursGrid, onTimeRowClicked)
                        TimesheetTab.DollarsTab -> if (!data.dollarsGrid.isNullOrEmpty()) DollarsGrid(data.dollarsGrid, onTimeRowClicked)
                    }
                }
            }
        }
    }

}

/** The approval error of the period, in red above the approval rows. */
@Composable
internal fun ApprovalErrorText(data: TimesheetData) = Text(
    text = data.approvalError?.error.orEmpty(),
    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    style = MaterialTheme.typography.body2.copy(color = colorRed)
)

/** The approval card: the employee with the period's totals and approve buttons. */
@Composable
internal fun ApprovalCardContent(data: TimesheetData, onApprovalActionClicked: (ApprovalAction) -> Unit) =
    TimesheetEmployeeHeader(data, onApprovalActionClicked)

/** The selected tab's load error, or the no-information message when the tab has no rows. */
@Composable
internal fun AnimatedVisibilityScope.PunchesErrorText(error: String?) = ErrorFooterContent(error)
