/*
 * Shows the timesheet of the employee held in the shared time management state and writes approval
 * changes back into that state. The employee must be set through setTimesheetEmployee before
 * navigating here, as the employee click handler in TimeManagementRouteContent does. A SideEffect
 * installs a back action that pops this destination, and TimesheetScreen scopes its view models to
 * the back stack entry. When the time management route is shown again, it passes the updated
 * employee to updateEmployeeFromTimesheet.
 */
package com.raltavo.escmobile.ui.timemanagement

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timemanagement.ApprovalError
import com.raltavo.escmobile.model.timemanagement.TimeManagementData
import com.raltavo.escmobile.model.timesheet.ApprovalStatus
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.timesheet.TimesheetScreen

/**
 * Hierarchical navigation destination for the timesheet screen
 */
internal class TimesheetRouteContent(
    private val state: UiState<TimeManagementData>,
    private val viewModelFactory: ViewModelProvider.Factory,
    private val onLoadData: (LoadData) -> Unit,
    private val tracker: Tracker,
    private val setBackAction: (BackAction?) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val viewModel: TimeManagementViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Throws if the state has no data or no timesheet employee, so the screen never renders
        // without one.
        checkNotNull(state.data!!.timesheetEmployee)
        // Runs after each successful composition, so the back action is set again whenever this
        // route recomposes.
        SideEffect {
            setBackAction(
                BackAction(
                    title = context.getString(R.string.title_fragment_time_entry),
                    onActionClicked = { navController.popBackStack() }
                )
            )
        }
        Box(modifier = Modifier.fillMaxSize())
        // A null approvalStatus keeps the previous status, while the error is always replaced, so
        // a null error clears an old one; if the employee has no data, data stays null.
        TimesheetScreen(
            storeOwner = backStackEntry,
            viewModelFactory = viewModelFactory,
            employee = state.data!!.timesheetEmployee,
            onApprovalChanged = { approvalStatus: ApprovalStatus?, error: ApprovalError? ->
                viewModel.setTimesheetEmployee(
                    state.data!!.timesheetEmployee!!.copy(
                        data = state.data!!.timesheetEmployee!!.data?.copy(
                            approvalStatus =
                            approvalStatus ?: state.data!!.timesheetEmployee!!.data!!.approvalStatus,
                            approvalError = error
                        )
                    )
                )
            },
            onLoadData = onLoadData,
            trackerCategoryType = "ITA:Timesheet:SUP",
            tracker = tracker
        )
    }
}
