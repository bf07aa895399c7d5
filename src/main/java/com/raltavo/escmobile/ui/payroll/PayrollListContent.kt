/*
 * Renders the current-payroll list destination. When it enters composition it logs a
 * tab-navigation event. After each composition it clears the back action, removing one that the
 * detail and decline destinations may have set. Tapping an entry asks the view model for that
 * payroll's detail and logs the entry's position. The list content itself does no navigation.
 */
package com.raltavo.escmobile.ui.payroll

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.raltavo.escmobile.model.payroll.PayrollData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction

internal class PayrollListContent(
    val setBackAction: (BackAction?) -> Unit,
    val state: UiState<PayrollData>,
    val tracker: Tracker,
    val viewModel: PayrollViewModel,
)

@Composable
internal operator fun PayrollListContent.invoke(it: NavBackStackEntry) {
    LaunchedEffect(Unit) {
        tracker.trackEvent("Payroll Tab Navigation", "Page", "Current Payroll")
    }
    /**
     * Remembering the lambda keyed on setBackAction keeps the same instance until the setter
     * changes, and invoking it passes null, so no back action stays.
     */
    val onBack = remember(setBackAction) { { setBackAction(null) } }
    SideEffect(onBack)
    Box(modifier = Modifier.fillMaxSize())
    /**
     * Position is logged with a leading minus: index 3 gives the label "Current -3" and the value
     * "-3". The !! operator requires state data to be present.
     */
    PayrollContent(state.data!!.payrollList) { index, payrollId ->
        viewModel.getPayrollDetail(payrollId)
        tracker.trackEvent("Payroll", "Load Details", "Current -$index")
        tracker.track("payroll_position", "value", "-$index")
    }
}
