/*
 * Renders the payroll-decline destination by invoking a holder of screen state, navigation, a
 * back-button setter, context, view model and tracker as a composable for a back-stack entry.
 * After each composition it sets a titled back action that pops the stack. It then shows the
 * decline screen for the loaded payroll detail, passes a decline to the view model and logs two
 * analytics events.
 */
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

internal class PayrollDeclineContent(
    val state: UiState<PayrollData>,
    val navController: NavHostController,
    val setBackAction: (BackAction?) -> Unit,
    val context: Context,
    val viewModel: PayrollViewModel,
    val tracker: Tracker,
)

@Composable
internal operator fun PayrollDeclineContent.invoke(it: NavBackStackEntry) {
    /**
     * SideEffect runs after every successful composition, so the back action is set again on each
     * recomposition, not just once.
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
     * Both !! operators make a state with no data or no payroll detail throw during composition,
     * so a detail must be loaded before this destination is shown.
     */
    val currentPayrollDetail = state.data!!.payrollDetail!!
    /**
     * The view model call comes before tracking, and "commented" reports whether any text was
     * typed: an empty comment gives "false", and "late" gives "true".
     */
    PayrollDeclineScreen(
        payrollDetail = currentPayrollDetail,
        onPayrollDeclined = { id, hash, comment ->
            viewModel.declinePayroll(id, hash, comment)
            tracker.trackEvent("Payroll", "Submit", "Reject")
            tracker.track("payroll_submit",
                "action", "Reject",
                "commented", (comment.isNotEmpty()).toString(),
            )
        },
        onCancelClicked = { navController.popBackStack() }
    )
}
