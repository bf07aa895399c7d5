/*
 * Shows a company's vacation balances: a company selector above a scrolling list of policy-year
 * headers and plan rows, each plan row drawing a small pie chart of used versus remaining balance.
 * PtoScreen gets PtoViewModel from the supplied store owner and factory and reads its state. It
 * forwards each new state.loadData to the host and then calls clearInfo, and it logs a screen view
 * once. Picking a company asks the view model for that company's balances. Tapping a plan row
 * stores the plan locally, which opens PtoDetailDialog until the dialog's dismiss callback clears
 * it; nothing is drawn while state.data is null.
 */
package com.raltavo.escmobile.ui.pto

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.github.mikephil.charting.data.PieEntry
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.pto.PtoData.PtoBalanceRow
import com.raltavo.escmobile.model.pto.PtoData.PtoBalanceRow.PtoBalanceDate
import com.raltavo.escmobile.model.pto.PtoData.PtoBalanceRow.PtoBalancePlan
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.CompanySelector
import com.raltavo.escmobile.ui.component.PieChart
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.util.StringUtil
import kotlin.math.abs

/**
 * The view model is scoped to storeOwner rather than to this composition, so recompositions get
 * back the same instance that holds the loaded state.
 */
@Composable
fun PtoScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    onLoadData: (LoadData) -> Unit,
    tracker: Tracker
) {
    // view model
    val viewModel: PtoViewModel = viewModel(
        viewModelStoreOwner = storeOwner,
        factory = viewModelFactory
    )

    // state
    val state = viewModel.state

    // selected plan
    var selectedPlan by remember {
        // Kept with remember, so it lives only as long as this composition; null means no detail
        // dialog is shown.
        mutableStateOf<PtoBalancePlan?>(null)
    }

    // effects
    LaunchedEffect(state.loadData) {
        // Reruns each time state.loadData changes to an unequal value; the host receives it before
        // clearInfo is called on the view model.
        onLoadData(state.loadData)
        viewModel.clearInfo()
    }
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the screen view is logged once when this composable enters
        // composition, not on every recomposition.
        tracker.trackScreenView("Vacation")
    }

    // render
    state.data?.let {data ->
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // company selector
            CompanySelector(data.companies) {
                // Only the chosen company's id is passed; the balances shown below come from the
                // resulting state update.
                viewModel.getPtoBalance(it.id)
            }

            // pto data
            data.ptoBalances?.let { balances ->
                PtoContent(
                    balances = balances,
                    loading = state.loadData.loading
                ) {
                    // Setting the plan triggers a recomposition that shows the detail dialog
                    // further down.
                    selectedPlan = it
                }
            }
        }

        // detail dialog
        selectedPlan?.let {
            // The dialog gets only the plan's vacationPlan and color; its dismiss callback sets
            // the selection back to null, which removes it from composition.
            PtoDetailDialog(vacationPlan = it.vacationPlan, chartColor = it.color) {
                selectedPlan = null
            }
        }
    }
}

@Composable
private fun PtoContent(
    balances: List<PtoBalanceRow>,
    loading: Boolean,
    onRowClicked: (PtoBalancePlan) -> Unit
) {
    // rememberLazyListState keeps the scroll position across recompositions of this list.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorWhite),
        state = rememberLazyListState()
    ) {
        // Rows are identified by position because no keys are given; every row, header or plan, is
        // followed by a divider.
        items(balances) { row ->
            when (row) {
                is PtoBalanceDate -> {
                    // A full-width grey header band that shows the formatted policy date inside a
                    // localized sentence.
                    Text(
                        text = stringResource(
                            id = R.string.policy_year_begins_text,
                            StringUtil.formattedDate(row.policyDate)
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(backgroundGrey)
                            .padding(
                                vertical = 8.dp,
                                horizontal = 16.dp
                            ),
                        style = MaterialTheme.typography.caption.copy(color = colorGrey),
                        textAlign = TextAlign.Center
                    )
                }
                is PtoBalancePlan -> {
                    ConstraintLayout(
                        modifier = Modifier
                            .clickable {
                                onRowClicked(row)
                            }
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        // The four references form one horizontal row: chart, plan name, balance,
                        // arrow icon, each centred vertically on the chart.
                        val (chart, planText, balanceText, icon) = createRefs()

                        // chart
                        val isEmptyChart = row.vacationPlan.balance < 0 ||
                                (row.vacationPlan.balance == 0.0 && row.vacationPlan.used == 0.0)
                        // The first entry is the used slice and is drawn in colorGreyLighter; the
                        // second is the remaining balance, drawn in the plan color. For used -3.0
                        // and balance 5.0 the entries are 3f and 5f. A negative balance, or zero
                        // used with zero balance, gives 1f and 0f instead, so the whole pie is
                        // grey.
                        val chartData = arrayListOf(
                            PieEntry(if (!isEmptyChart) abs(row.vacationPlan.used).toFloat() else 1f),
                            PieEntry(if (!isEmptyChart) row.vacationPlan.balance.toFloat() else 0f)
                        )
                        // holeRadius 0 draws a solid pie rather than a ring, and updateData is
                        // false while a load is in progress.
                        PieChart(
                            modifier = Modifier.size(62.dp).constrainAs(chart) {
                                centerVerticallyTo(parent)
                                start.linkTo(parent.start)
                                // Linking the end to the plan text puts the chart at the start of
                                // the chain, with the plan text taking the remaining width.
                                end.linkTo(planText.start)
                            },
                            entries = chartData,
                            colors = intArrayOf(
                                colorGreyLighter.toArgb(),
                                row.color.toArgb()
                            ),
                            holeRadius = 0f,
                            updateData = !loading
                        )

                        // plan text
                        Text(
                            text = row.vacationPlan.planLevel,
                            modifier = Modifier.constrainAs(planText) {
                                centerVerticallyTo(chart)
                                start.linkTo(chart.end, margin = 16.dp)
                                end.linkTo(balanceText.start, margin = 16.dp)
                                // fillToConstraints lets the plan name take all the space between
                                // the chart and the balance, so long names are cut to one line
                                // with an ellipsis.
                                width = Dimension.fillToConstraints
                            },
                            style = MaterialTheme.typography.h6,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                        // balance text
                        Text(
                            text = row.vacationPlan.getFormattedBalance(),
                            modifier = Modifier.constrainAs(balanceText) {
                                centerVerticallyTo(chart)
                                // The balance keeps its own width and is pushed toward the arrow
                                // by the flexible plan text before it.
                                start.linkTo(planText.end)
                                end.linkTo(icon.start)
                            },
                            style = MaterialTheme.typography.h6.copy(color = row.color),
                        )

                        // icon
                        Icon(
                            modifier = Modifier
                                .size(24.dp)
                                .constrainAs(icon) {
                                    centerVerticallyTo(chart)
                                    start.linkTo(balanceText.end, margin = 16.dp)
                                    // The arrow sits 16dp after the balance and is pinned to the
                                    // row's end.
                                    end.linkTo(parent.end)
                                },
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = "",
                            tint = colorGreyLight,
                        )
                    }
                }
            }

            // divider
            Divider(
                color = backgroundGrey
            )
        }

        // disclaimer
        item {
            // Always added as the last item: when there are no balance rows it shows the no-plans
            // message, otherwise the disclaimer.
            Text(
                text = stringResource(
                    id =
                        if (balances.isEmpty())
                            R.string.vacation_no_plans_message
                        else
                            R.string.vacation_disclaimer_message
                ),
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.caption.copy(color = colorGrey)
            )
        }
    }
}
