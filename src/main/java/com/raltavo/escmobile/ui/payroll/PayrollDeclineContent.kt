package com.raltavo.escmobile.ui.payroll

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.payroll.PayrollData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction

private class PayrollDeclineContent(
    private val state: UiState<PayrollData>,
    private val navController: NavHostController,
    private val setBackAction: (BackAction) -> Unit,
    private val context: Context,
    private val viewModel: PayrollViewModel,
    private val tracker: Tracker,
)

@Composable
private operator fun PayrollDeclineContent.invoke(it: NavBackStackEntry) {
    /**
     * Runs after every successful recomposition, setting the back action again each time to pop
     * this entry.
     */
    SideEffect {
        setBackAction(
            BackAction(context.getString(R.string.title_fragment_decline_payroll)) {
                navController.popBackStack()
            }
        )
    }
    Box(modifier = Modifier.fillMaxSize())
    /**
     * Needs the detail already loaded; a null throws NullPointerException.
     */
    val currentPayrollDetail = state.data.payrollDetail!!
    /**
     * "commented" is true only for a non-empty comment, and cancelling pops back without
     * declining.
     */
    PayrollDeclineScreen(
        payrollDetail = currentPayrollDetail,
        onDecline = { id, hash, comment ->
            viewModel.declinePayroll(id, hash, comment)
            tracker.trackEvent("Payroll", "Submit", "Reject")
            tracker.track("payroll_submit",
                "action", "Reject",
                "commented", (comment.isNotEmpty()).toString(),
            )
        },
        onCancel = navController::popBackStack
    )
}
