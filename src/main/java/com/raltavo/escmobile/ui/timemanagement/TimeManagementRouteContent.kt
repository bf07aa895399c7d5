package com.raltavo.escmobile.ui.timemanagement

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.timemanagement.Employee
import com.raltavo.escmobile.model.timemanagement.LoadType
import com.raltavo.escmobile.model.timemanagement.PayGroup
import com.raltavo.escmobile.model.timemanagement.TimeManagementData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Hierarchical navigation destination for the time management screen
 */
internal class TimeManagementRouteContent(
    private val setBackAction: (BackAction?) -> Unit,
    private val state: UiState<TimeManagementData>,
    private val viewModel: TimeManagementViewModel,
    private val onLoadData: (LoadData) -> Unit,
    private val selectedTabIndex: MutableState<Int>,
    private val tracker: Tracker,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Keyed on Unit, so this runs each time the destination enters composition, including on
        // return from TimesheetRoute, but not on recomposition. That is how timesheet edits get
        // copied back into the list.
        LaunchedEffect(Unit) {
            // This is called before the employee update and is passed LoadData.None on every
            // entry.
            onLoadData(LoadData.None)
            // Update the time management state from the timesheet employee, if there is one
            state.data!!.timesheetEmployee?.let { viewModel.updateEmployeeFromTimesheet(it) }
        }
        // SideEffect runs after every successful composition. Clearing the back action here
        // removes the one TimesheetRoute set after popping back.
        SideEffect { setBackAction(null) }
        /**
         * Listener that handles updating UI state for tab selection
         *
         * @param tabIndex: index of the selected tab, starts at 0
         */
        val tabSelectionListener = { tabIndex: Int ->
            selectedTabIndex.value = tabIndex
            tracker.trackEvent(
                category = "ITA:TimeManagement",
                action = "Tab",
                label = when (selectedTabIndex.value) {
                    // Index 0 is reported as "Needs Approval". Every other index, including any
                    // added tab, is reported as "Approved".
                    0 -> "Needs Approval"
                    else -> "Approved"
                }
            )
        }
        /**
         * Listener for when a new pay group is selected in the Time Management screen
         *
         * @param payGroup: the pay group chosen by the user
         */
        val payGroupSelectionListener = { payGroup: PayGroup ->
            if (payGroup.id != state.data!!.selectedPayGroupId) {
                // Reselecting the current pay group does nothing, so there is no reload and no
                // event. The switch starts before the dates are parsed. A date not in MM/dd/yyyy
                // form throws DateTimeParseException after the switch was already requested.
                viewModel.switchPayGroup(payGroup)
                val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
                val startDate = LocalDate.parse(payGroup.startDate, formatter)
                val stopDate = LocalDate.parse(payGroup.stopDate, formatter)
                // The stop date is excluded. A start on the 1st and stop on the 14th gives 13, not
                // 14. A stop date before the start date gives a negative count.
                val days = ChronoUnit.DAYS.between(startDate, stopDate)
                tracker.trackEvent(
                    category = "ITA:TimeManagement",
                    action = "Change Paygroup",
                    label = days.toString()
                )
            }
        }
        /**
         * Listener that will fire when the user pulls to refresh on the time management screen
         */
        val refreshListener = {
            viewModel.switchPayGroup(state.data!!.selectedPayGroup)
            tracker.trackEvent(
                category = "ITA:TimeManagement",
                action = "Pull To Refresh",
                label = "Time Management: " + if (selectedTabIndex.value == 0) "Needs Approval" else "Approved"
            )
        }
        /**
         * Listener that fires when an employee is clicked in the approval screen
         *
         * @param employee: the employee that was clicked
         */
        val employeeClickListener = { employee: Employee ->
            viewModel.setTimesheetEmployee(employee)
            navController.navigate(
                "TimesheetRoute"
            )
        }
        /**
         * Listener that fires when the perform action is complete
         *
         * @param type: the type of action that was performed
         * @param failures: whether any actions resulted in failures
         * @param count: the count of items that were attempted to be acted upon
         */
        val performActionListener = { type: LoadType, failures: Boolean, count: Int ->
            tracker.trackEvent(
                category = "ITA:TimeManagement",
                action = "Type",
                label = if (type == LoadType.Approval) {
                    "SUP Approve"
                } else {
                    "SUP Unapprove"
                }
            )
            tracker.trackEvent(
                category = "ITA:TimeManagement",
                action = "Submit",
                label = if (failures) "SuccessWithFail" else "Success"
            )
            tracker.trackEvent(
                category = "ITA:TimeManagement",
                action = "Employees",
                label = count.toString()
            )
            val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
            val payGroup = state.data!!.selectedPayGroup
            val startDate = LocalDate.parse(payGroup.startDate, formatter)
            val stopDate = LocalDate.parse(payGroup.stopDate, formatter)
            val dayDifference = ChronoUnit.DAYS.between(startDate, stopDate)
            tracker.trackEvent(
                category = "ITA:TimeManagement",
                action = "Paygroup",
                label = dayDifference.toString()
            )
        }
        // Submitting goes straight to massApproveEmployees. onActionReview only reports analytics
        // after the action, and parses the selected pay group dates the same way as the pay group
        // listener.
        TimeManagementContent(
            data = state.data!!,
            selectedTabIndex = selectedTabIndex.value,
            onTabSelected = tabSelectionListener,
            onPayGroupSelected = payGroupSelectionListener,
            onSwipedToRefresh = refreshListener,
            onAllEmployeesSelected = viewModel::onAllEmployeesSelected,
            onEmployeeSelected = viewModel::onEmployeeSelected,
            onEmployeeClicked = employeeClickListener,
            onActionTaken = { viewModel.clearAction() },
            onMassApproveEmployees = { type, employees -> viewModel.massApproveEmployees(type, employees) },
            trackOnApprovalActionFinished = performActionListener
        )
    }
}
