/*
 * Composables for the paycheck list and paycheck detail routes, plus a list row and a loading
 * spinner. The list route clears the back action. On a row tap it logs an analytics event that
 * carries the row index and asks PaycheckViewModel for that paycheck's detail. The detail route
 * sets a back action that pops the nav stack, requests an app review, and draws the detail once
 * the UI state holds one. PaycheckItem reads one row from LazyPagingItems by index.
 */
package com.raltavo.escmobile.ui.paycheck

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.paycheck.Paycheck
import com.raltavo.escmobile.model.paycheck.PaycheckData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.util.StringUtil

/** The paycheck list route: no back action, and a tapped paycheck loads its detail. */
@Composable
internal fun PaycheckListDestination(
    setBackAction: (BackAction?) -> Unit,
    paycheckList: LazyPagingItems<Paycheck>,
    tracker: Tracker,
    viewModel: PaycheckViewModel
) {
    // SideEffect runs after every successful composition, so the back action is reset each time
    // this route recomposes, replacing the one set by the detail route.
    SideEffect { setBackAction(null) }
    // The row index goes into the event label; for example, row 2 is logged as "Paycheck -2". The
    // detail is requested by the paycheck's eventId.
    PaycheckContent(paycheckList) { paycheck, index ->
        tracker.trackEvent("Paycheck", "Load Details", "Paycheck -$index")
        viewModel.getPaycheckDetail(paycheck.eventId)
    }
}

/** The paycheck detail route; each visit may ask for an app review. */
@Composable
internal fun PaycheckDetailDestination(
    uiState: UiState<PaycheckData>,
    tracker: Tracker,
    setBackAction: (BackAction?) -> Unit,
    context: Context,
    navController: NavHostController,
    launchReview: () -> Unit
) {
    // Set after every composition, labelled with the paychecks title, and popping one entry off
    // navController.
    SideEffect {
        setBackAction(BackAction(context.getString(R.string.title_fragment_paychecks)) { navController.popBackStack() })
    }
    // Keyed on Unit, so launchReview runs once each time this route enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { launchReview() }
    // Returns without drawing until the state holds a detail; the back action and review effect
    // above are already registered by then.
    val detail = uiState.data?.paycheckDetail ?: return
    PaycheckDetailScreen(detail) { tab -> tracker.trackEvent("Paycheck Tab Navigation", "Page", tab) }
}

/** One paycheck of the list: pay date and company, with the net amount. */
@Composable
internal fun PaycheckItem(items: LazyPagingItems<Paycheck>, paycheckItemClick: (Paycheck, Int) -> Unit, index: Int) {
    // Reading by index notifies Paging of the access, which can trigger loading of further pages.
    // A null entry is a placeholder that is not loaded yet, and such a row draws nothing, not even
    // its divider.
    val paycheck = items[index] ?: return
    // clickable comes before padding, so the whole row, padding included, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { paycheckItemClick(paycheck, index) }
            .padding(16.dp)
            .testTag("paycheck_$index"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(StringUtil.formattedDate(paycheck.payDate), style = MaterialTheme.typography.subtitle1.copy(color = colorBlue))
            Text(paycheck.companyName, style = MaterialTheme.typography.body2.copy(color = colorGrey))
        }
        Text(StringUtil.formattedAmount(paycheck.netAmount), style = MaterialTheme.typography.subtitle1.copy(color = colorGreen))
    }
    // Each loaded row draws its own divider beneath it.
    Divider(color = colorGreyLighter)
}

/** Spinner at the end of the list while the next page loads. */
@Composable
internal fun ProgressBottom() {
    // Centred in a full-width box so the spinner sits in the middle of the list's last slot.
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(24.dp), color = colorBlue, strokeWidth = 2.dp)
    }
}
