/*
 * Renders the payroll-detail destination from a holder of state, tracker, back-button setter,
 * context, navigation and view model. It logs a screen view when the destination first enters
 * composition and sets a titled back action that pops the stack. It then shows the detail screen
 * and connects its callbacks. Approving goes to the view model, declining navigates to the decline
 * route, and toggling between gross and total cost logs the chosen view.
 */
package com.raltavo.escmobile.ui.payroll

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.payroll.PayrollData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction

internal class PayrollDetailContent(
    val state: UiState<PayrollData>,
    val tracker: Tracker,
    val setBackAction: (BackAction?) -> Unit,
    val context: Context,
    val navController: NavHostController,
    val viewModel: PayrollViewModel,
)

@Composable
internal operator fun PayrollDetailContent.invoke(it: NavBackStackEntry) {
    /**
     * Keying on Unit runs this effect only once per entry into composition, so recompositions do
     * not log repeated screen views.
     */
    LaunchedEffect(Unit) {
        tracker.trackScreenView("Payroll Detail")
    }
    SideEffect {
        setBackAction(
            BackAction(context.getString(R.string.title_fragment_payroll_details)) {
                navController.popBackStack()
            }
        )
    }
    Box(modifier = Modifier.fillMaxSize())
    /**
     * This needs a loaded payroll detail, because either !! throws if the data or the detail is
     * null.
     */
    val currentPayrollDetail = state.data!!.payrollDetail!!
    /**
     * Approval sends no comment, so "commented" is always "false" here, unlike on the decline
     * screen.
     */
    PayrollDetailScreen(
        payrollDetail = currentPayrollDetail,
        onPayrollApproved = { id, hash ->
            viewModel.approvePayroll(id, hash)
            tracker.trackEvent("Payroll", "Submit", "Approve")
            tracker.track("payroll_submit",
                "action", "Approve",
                "commented", false.toString(),
            )
        },
        onDeclineClicked = { navController.navigate("PayrollDeclineRoute") },
        onPayrollGrossToggleSwitched = { grossIsShown ->
            tracker.trackEvent(
                "Payroll", "Page", if (grossIsShown) "Payroll Gross" else "Total Cost",
            )
        }
    )
}
