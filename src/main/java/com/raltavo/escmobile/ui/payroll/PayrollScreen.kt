/*
 * Runs a payroll flow: PayrollScreen gets a PayrollViewModel from the given store owner and
 * factory, reads its state, and hosts a NavHost with list, detail and decline routes. Effects
 * react to that state: load-data changes go to the host and are then cleared, a deeplink with an
 * "eid" asks for that payroll's detail, and each one-shot action from the view model triggers
 * navigation before it is cleared. The other composables draw parts of the screens: an empty state
 * or indexed payroll list, a payroll's data rows, and the total amount due, with label and value
 * split 40/60 by width.
 */
package com.raltavo.escmobile.ui.payroll

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.payroll.Payroll
import com.raltavo.escmobile.model.payroll.PayrollAction
import com.raltavo.escmobile.model.payroll.PayrollList
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorWhite
import androidx.compose.ui.layout.ContentScale

/**
 * Route keys for the NavHost; the list route is the start destination and is also where the flow
 * pops back to after an approval or a decline.
 */
private const val PayrollListRoute = "PayrollRoute"
private const val PayrollDetailRoute = "PayrollDetailRoute"
private const val PayrollDeclineRoute = "PayrollDeclineRoute"

@Composable
fun PayrollScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    deeplinkBundle: Bundle?,
    onDeeplinkConsumed: () -> Unit,
    setBackAction: (BackAction?) -> Unit,
    onLoadData: (LoadData?) -> Unit,
    tracker: Tracker
) {
    val context = LocalContext.current
    val navController = rememberNavController()
    // Creation extras come from the store owner's defaults when it provides them; otherwise empty
    // extras are used.
    val viewModel: PayrollViewModel = viewModel(
        viewModelStoreOwner = storeOwner,
        factory = viewModelFactory,
        extras = if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    )
    val state = viewModel.state

    // Runs again each time loadData changes, including once at first composition; the value is
    // passed to the host first and clearInfo is called after it.
    LaunchedEffect(key1 = state.loadData) {
        onLoadData(state.loadData)
        viewModel.clearInfo()
    }

    // Until data exists, nothing below is composed: no deeplink handling, no action handling and
    // no NavHost. A deeplink bundle present at this point is only handled once data arrives.
    if (state.data == null) {
        return
    }

    // Keyed on the bundle, so each new bundle is handled once. onDeeplinkConsumed is called for
    // any non-null bundle, even one without "eid"; a null bundle does nothing.
    LaunchedEffect(key1 = deeplinkBundle) {
        deeplinkBundle?.let {
            if (it.containsKey("eid")) {
                val eid = it.getString("eid")
                // getString can still return null when the key exists but holds no string, so the
                // detail request runs only for a real string.
                eid?.run {
                    viewModel.getPayrollDetail(eid)
                }
            }
            onDeeplinkConsumed()
        }
    }

    // Maps each action to navigation. DetailReady pushes the detail route. Approved or Declined
    // pops back to the list route, and passing false keeps the list itself on the stack.
    LaunchedEffect(key1 = state.data.action) {
        val action = state.data.action
        when (action) {
            PayrollAction.PayrollDetailReady -> navController.navigate(PayrollDetailRoute)
            PayrollAction.PayrollApproved, PayrollAction.PayrollDeclined -> navController.popBackStack(PayrollListRoute, false)
            // NoAction leaves the effect early, so clearAction is not called for it.
            PayrollAction.NoAction -> return@LaunchedEffect
        }
        // Reached only after one of the navigation branches has run.
        viewModel.clearAction()
    }

    NavHost(
        navController = navController,
        startDestination = PayrollListRoute,
        Modifier
            .fillMaxSize()
            .background(backgroundGrey)
    ) {
        composable(PayrollListRoute) {
            // Each content function returns a lambda, and that lambda is invoked with the route's
            // back stack entry.
            PayrollListContent(setBackAction, state, tracker, viewModel)(it)
        }
        composable(PayrollDetailRoute) {
            PayrollDetailContent(state, tracker, setBackAction, context, navController, viewModel)(it)
        }
        composable(PayrollDeclineRoute) {
            PayrollDeclineContent(state, navController, setBackAction, context, viewModel, tracker)(it)

        }
    }
}

@Composable
fun PayrollContent(payrollList: PayrollList, onPayrollClicked: (Int, String) -> Unit) {
    // An empty list shows an animation above a message. The message is errorMessage when it is
    // non-empty; null or "" falls back to the default no-payroll string.
    if (payrollList.payrolls.isEmpty()) {
        ConstraintLayout(Modifier.fillMaxSize().background(colorWhite)) {
            val (noPayrollImage, noPayrollMessage) = createRefs()
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_paycheck_empty))
            LottieAnimation(
                composition,
                Modifier
                    .height(120.dp)
                    .constrainAs(noPayrollImage) {
                        centerHorizontallyTo(parent)
                        // The message is centred in the parent, and the animation's bottom sits
                        // 16dp above the message's top, so the pair hangs off the message.
                        bottom.linkTo(noPayrollMessage.top, 16.dp)
                    },
                contentScale = ContentScale.None
            )
            Text(
                payrollList.errorMessage?.takeIf { it.isNotEmpty() }
                    ?: stringResource(R.string.no_payroll_message),
                Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(noPayrollMessage) {
                        centerHorizontallyTo(parent)
                        centerVerticallyTo(parent)
                    },
                style = MaterialTheme.typography.body2
            )
        }
    } else {
        LazyColumn {
            // The row index goes to payrollListItem together with the click callback, which takes
            // an Int and a String.
            itemsIndexed(payrollList.payrolls) { idx, payroll ->
                payrollListItem(payroll, onPayrollClicked, idx = idx)
            }
        }
    }
}

@Composable
fun PayrollDataSectionContent(payroll: Payroll) {
    // The company name is trimmed, so leading or trailing spaces don't shift the bold title.
    Text(
        payroll.companyName.trim(),
        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
    )
    Text(
        payroll.companyId.toString(),
        Modifier.padding(bottom = 8.dp),
        style = MaterialTheme.typography.caption.copy(color = colorGrey)
    )
    PayrollRow(
        label = stringResource(R.string.payroll_date_text),
        value = payroll.formattedPayDate
    )
    PayrollRow(
        label = stringResource(R.string.payroll_number_text),
        value = payroll.payrollNumber.toString()
    )
    PayrollRow(
        label = stringResource(R.string.payroll_type_text),
        value = payroll.payType
    )
    // The period is shown as one value, begin date then " - " then end date, and is subject to
    // PayrollRow's one-line ellipsis.
    PayrollRow(
        label = stringResource(R.string.payroll_period_text),
        value = payroll.formattedPayBeginDate + " - " + payroll.formattedPayEndDate
    )
    PayrollRow(
        label = stringResource(R.string.number_employees_text),
        value = payroll.numberOfEmployees.toString()
    )
    PayrollRow(
        label = stringResource(R.string.gross_payroll_text),
        value = payroll.formattedGrossPayroll
    )
}

@Composable
fun PayrollTotalAmountContent(payroll: Payroll) {
    // The label takes 40% of the width and the amount takes 60%, right-aligned in larger green
    // text. The row is centred vertically because the two texts differ in height.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.total_amount_due_text),
            modifier = Modifier.weight(.4f),
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            payroll.formattedTotalAmountDue,
            modifier = Modifier.weight(.6f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2.copy(color = colorGreen, fontSize = 20.sp)
        )
    }
}

@Composable
private fun PayrollRow(label: String, value: String) {
    // Weights split the width 0.4 for the label and 0.6 for the value. The value is limited to one
    // unwrapped line and ends in an ellipsis when too long, so a long value cannot make the row
    // taller. The label can still wrap, and top alignment keeps both texts level at the first
    // line.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            label,
            modifier = Modifier.weight(.4f),
            style = MaterialTheme.typography.body2
        )
        Text(
            value,
            modifier = Modifier.weight(.6f),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
    }
}
