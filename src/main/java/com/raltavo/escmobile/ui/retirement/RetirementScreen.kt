/*
 * Renders a 401(k) retirement screen in Compose from the state of a RetirementViewModel.
 * RetirementScreen gets the view model and forwards its load state to the caller through
 * onLoadData. It shows a message-only view when there is no data, opens FileViewerDialog when a
 * fact sheet has been downloaded, and records analytics through Tracker. RetirementContent lays
 * out the selected plan: plan selector and balance, history line chart, returns pager, deduction,
 * contribution and election tables, and a pie chart whose legend toggles between single
 * investments and asset-class groups. Plan and fact-sheet choices go back to the view model, and
 * the new state recomposes the screen.
 */
package com.raltavo.escmobile.ui.retirement

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.github.mikephil.charting.data.PieEntry
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.retirement.RetirementAction
import com.raltavo.escmobile.model.retirement.RetirementData
import com.raltavo.escmobile.model.retirement.RetirementList
import com.raltavo.escmobile.model.retirement.totalInvestmentBalance
import com.raltavo.escmobile.model.retirement.totalInvestmentRatio
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.FileViewerDialog
import com.raltavo.escmobile.ui.component.PieChart
import com.raltavo.escmobile.ui.component.TopSelector
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.chartCondensedColors
import com.raltavo.escmobile.ui.theme.chartFullColors
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreyDark
import com.raltavo.escmobile.ui.theme.colorPrimary
import com.raltavo.escmobile.ui.theme.colorTransparent
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.fillGrey

@Composable
fun RetirementScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    onLoadData: (LoadData) -> Unit,
    tracker: Tracker
) {
    // The view model is scoped to the given storeOwner, not to the composition, so every caller
    // passing the same owner shares one instance and its state.
    val viewModel: RetirementViewModel = viewModel(
        viewModelStoreOwner = storeOwner,
        factory = viewModelFactory
    )
    // The state is read once per recomposition; every branch below works from this snapshot.
    val uiState = viewModel.state
    // Need a specific empty message state
    var shouldShowNoDataContentWithMessage by remember { mutableStateOf("") }
    // rememberSaveable keeps the dialog open across rotation, since the downloaded action that
    // opened it has already been handled by then.
    var shouldShowFileViewerDialog by rememberSaveable { mutableStateOf(false) }

    // Load data state effect
    LaunchedEffect(uiState.loadData) {
        // The effect restarts whenever the loadData value changes, so each new load state is
        // forwarded exactly once.
        val message = uiState.loadData.info?.message
        if (message != null) {
            // Only the case of no data plus a non-blank message is intercepted. A message of only
            // spaces falls through to the else branch, where the raw loadData is forwarded
            // unchanged.
            if (uiState.data == null && message.isNotBlank()) {
                // Content is loaded but there is no data and the info has a message to display
                shouldShowNoDataContentWithMessage = message
                // Send no load data state instead of the info
                onLoadData(LoadData.None)
            } else {
                // A message is present but data exists or the message is blank, so the caller
                // handles the load state itself.
                onLoadData(uiState.loadData)
            }
        } else {
            onLoadData(uiState.loadData)
        }
        // Called after forwarding so the info has already reached the caller or the local message
        // state before it is cleared.
        viewModel.clearInfo()
    }

    // Standard data missing/empty state
    if (uiState.data == null) {
        // With null data and no stored message the screen renders nothing at all.
        if (shouldShowNoDataContentWithMessage.isNotBlank()) {
            NoDataContent(shouldShowNoDataContentWithMessage)
        }
        // Returning here means none of the effects or content below enter the composition until
        // data arrives. The screen-view event is only sent once data is present.
        return
    }

    // Action effect
    LaunchedEffect(uiState.data.action) {
        // The effect is keyed on the action, so it reruns only when that value changes. A second
        // download shows the dialog again only if the action has changed in between, which is why
        // clearAction is called after handling it.
        when (uiState.data.action) {
            RetirementAction.FactSheetDownloaded -> {
                shouldShowFileViewerDialog = true
                viewModel.clearAction()
            }
            // Listing both actions keeps the when exhaustive, so adding a new RetirementAction
            // forces a branch here.
            RetirementAction.NoAction -> { /* Nothing to do */ }
        }
    }

    // A Unit key runs this once for as long as the content stays in the composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        tracker.trackScreenView("401(k) Retirement")
    }

    // Data content
    RetirementContent(
        data = uiState.data,
        onPlanSelected = {
            viewModel.selectPlan(it)
            tracker.trackEvent(
                category = "401K",
                action = "Load Details",
                label = "Success"
            )
        },
        onOpenFactSheet = viewModel::downloadFactSheet
    )

    // Fact sheet modal overlay
    if (shouldShowFileViewerDialog) {
        // This effect sits inside the if, so it leaves the composition when the dialog closes and
        // runs again on every reopening, tracking each view of the sheet.
        LaunchedEffect(Unit) {
            tracker.trackScreenView("401(k) Fact Sheet")
        }
        // The dialog requires fileViewerData to be set whenever the flag is true. Dismissing it
        // both hides the dialog and deletes the downloaded file, so each opening depends on a
        // fresh download.
        FileViewerDialog(
            data = uiState.data.fileViewerData!!,
            dismissCallback = {
                shouldShowFileViewerDialog = false
                uiState.data.fileViewerData?.file?.delete()
            }
        )
    }
}

/**
 * Full screen content
 */
@Composable
private fun RetirementContent(
    data: RetirementData,
    onPlanSelected: (RetirementList.Plan) -> Unit,
    onOpenFactSheet: (RetirementList.Plan.Option) -> Unit
) {
    // Orientation decides whether the selector and balance sit above the scroll area or scroll
    // with the rest.
    val configuration = LocalConfiguration.current
    // Plain remember: the chosen view mode resets on rotation and is kept when data changes,
    // because it is not keyed.
    var investmentToggleStatus: InvestmentType by remember {
        mutableStateOf(InvestmentType.Investment)
    }
    // The history line chart turns this off while it handles a gesture, so the outer vertical
    // scroll does not take the drag, and turns it back on afterwards.
    var scrollable by remember { mutableStateOf(true) }
    // More than seven slices need the full chart palette
    val chartColors by remember(data) {
        // derivedStateOf reads investmentToggleStatus, which is snapshot state, so the palette is
        // recomputed on a toggle as well as when data changes. For example, 8 investment options
        // in Investment mode pick the full palette, while 5 asset-class groups in AssetClass mode
        // pick the condensed one.
        derivedStateOf {
            // && binds tighter than ||, so each mode is tested only against its own list size.
            if (investmentToggleStatus is InvestmentType.Investment &&
                data.selectedPlan.getInvestmentOptionList().size > 7 ||
                investmentToggleStatus is InvestmentType.AssetClass &&
                data.selectedPlan.getAssetClassGroups().size > 7
            ) {
                chartFullColors
            } else {
                chartCondensedColors
            }
        }
    }

    // The outer column holds the fixed header in portrait and the scrolling body below it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // Simple case of no scrolling of balance and selector
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait these two stay pinned while only the inner column scrolls.
            PlanSelector(
                retirementPlans = data.retirementList.plans,
                selectedPlan = data.selectedPlan,
                onPlanSelected = onPlanSelected
            )
            // first() expects the plan to have at least one balance and throws
            // NoSuchElementException on an empty list.
            BalanceSection(
                balance = data.selectedPlan.balances.first()
            )
        }
        
    // Everything from here down scrolls as one block; its scrolling can be switched off by the
    // chart through scrollable.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorWhite)
                .verticalScroll(rememberScrollState(), enabled = scrollable),
        verticalArrangement = Arrangement.Top
    ) {
        // Need the selector to scroll here
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the header would take too much of the short height, so it is placed
            // inside the scroll area instead.
            PlanSelector(
                retirementPlans = data.retirementList.plans,
                selectedPlan = data.selectedPlan,
                onPlanSelected = onPlanSelected
            )
            // The same first-balance precondition applies here as in portrait.
            BalanceSection(
                balance = data.selectedPlan.balances.first()
            )
        }

        // The chart is skipped unless the history has balances and the first list of its
        // chartHistory pair is non-empty; a null history also skips it.
        data.retirementHistory?.takeIf {
            it.balances.isNotEmpty() && it.chartHistory.first.isNotEmpty()
        }?.let { retirementHistory ->
            RetirementLineChart(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(color = colorPrimary),
                entries = retirementHistory.chartHistory,
                onChartGesture = {
                    scrollable = it
                }
            )
        }

        // Each section from here on appears only when its list is both non-null and non-empty.
        data.selectedPlan.returns?.let { returns ->
            if (returns.isNotEmpty())
                // The pager gets one page per returns entry.
                ReturnSection(
                    returns = returns
                )
        }

        data.selectedPlan.deductions?.elections?.let { list ->
            if (list.isNotEmpty())
                // Deductions carry only an election id, so the plan's elections are passed along
                // for DeductionSection to resolve names.
                DeductionSection(
                    list = list,
                    list2 = data.selectedPlan.elections
                )
        }

        data.selectedPlan.contributions?.let { list ->
            if (list.isNotEmpty()) {
                // The header is drawn once, followed by one row per contribution in list order.
                ContributionRowHeader()
                list.forEach { contribution ->
                    ContributionRow(
                        contribution = contribution
                    )
                }
            }
        }

        // Elections are flattened: each election's options become rows under one shared header,
        // and a null options list adds no rows.
        data.selectedPlan.elections?.let { list ->
            if (list.isNotEmpty()) {
                ElectionRowHeader()
                list.forEach { election ->
                    election.options?.forEach {
                        // The plan's options list lets each row turn an option's cusip into a
                        // display name.
                        ElectionRow(
                            option = it,
                            list = data.selectedPlan.options
                        )
                    }
                }
            }
        }

        // The chart, toggle and legend all depend on the plan having investments, even though the
        // rows are built from getInvestmentOptionList and getAssetClassGroups.
        data.selectedPlan.investments?.let { list ->
            if (list.isNotEmpty()) {
                // The toggle only reports the new mode; the state is held here so the palette,
                // chart and legend all switch together.
                InvestmentToggle(
                    investmentToggleStatus = investmentToggleStatus,
                    onInvestmentStatusChanged = { status ->
                        investmentToggleStatus = status
                    }
                )
                // Investment mode gives one slice per investment, sized by its ratio and labelled
                // with the option name.
                if (investmentToggleStatus is InvestmentType.Investment) {
                    // ArrayList wraps the mapped entries because PieChart receives a mutable
                    // ArrayList of PieEntry.
                    PieChart(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 140.dp),
                        entries = ArrayList(
                            data
                                .selectedPlan
                                .getInvestmentOptionList().map { (investment, option) ->
                                    PieEntry(
                                        investment.ratio.toFloat(),
                                        option.name
                                    )
                                }
                        ),
                        colors = chartColors.map { it.toArgb() }.toIntArray(),
                        holeRadius = 78f
                    )
                } else {
                    // Asset-class mode gives one slice per group key, sized by the sum of its
                    // members' ratios: two members at 0.20 and 0.15 make a 0.35 slice.
                    PieChart(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 140.dp),
                        entries = ArrayList(
                            data
                                .selectedPlan
                                .getAssetClassGroups().map { entry ->
                                    PieEntry(
                                        entry.value.sumOf { pair -> pair.first.ratio }.toFloat(),
                                        entry.key
                                    )
                                }
                        ),
                        colors = chartColors.map { it.toArgb() }.toIntArray(),
                        holeRadius = 78f
                    )
                }

                // Column headings: separator false leaves out the top divider, and without an
                // indicatorColor no colour bar is drawn, while the percent heading still fills the
                // left column.
                InvestmentRow(
                    name = stringResource(R.string.investment_header_text),
                    balance = stringResource(R.string.balance_header_text),
                    percent = stringResource(R.string.ratio_header_text),
                    separator = false,
                    fontWeight = FontWeight.Bold
                )

                // The legend repeats the chart's branch so rows and slices come from the same list
                // in the same order.
                if (investmentToggleStatus is InvestmentType.Investment) {
                    // Index i colours both slice i and row i, so each bar matches its slice as
                    // long as the list returns the same order on each call.
                    data.selectedPlan.getInvestmentOptionList().forEachIndexed { index, (investment, option) ->
                        InvestmentRow(
                            name = option.name,
                            balance = investment.formattedValue,
                            percent = investment.formattedRatio,
                            indicatorColor = chartColors[index],
                            onOpenFactSheet = if (option.factSheet.isNullOrEmpty()) null else {
                                { onOpenFactSheet(option) }
                            }
                        )
                    }
                } else {
                    // Each group gets a bold header row on a grey fill with the group's summed
                    // balance and ratio, followed by its member rows.
                    data.selectedPlan.getAssetClassGroups().forEachIndexed { index, entry ->
                        InvestmentRow(
                            name = entry.key ?: "",
                            balance = entry.value.totalInvestmentBalance(),
                            percent = entry.value.totalInvestmentRatio(),
                            indicatorColor = chartColors[index],
                            separator = true,
                            background = fillGrey,
                            fontWeight = FontWeight.Bold
                        )
                        // Member rows reuse the group's colour index and have no percent, so their
                        // indicator is inset 16dp from the start.
                        entry.value.forEach { (investment, option) ->
                            InvestmentRow(
                                name = option.name,
                                balance = investment.formattedValue,
                                indicatorColor = chartColors[index],
                                onOpenFactSheet = if (option.factSheet.isNullOrEmpty()) null else {
                                    { onOpenFactSheet(option) }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
    }
}

@Composable
private fun PlanSelector(
    retirementPlans: List<RetirementList.Plan>,
    selectedPlan: RetirementList.Plan,
    onPlanSelected: (RetirementList.Plan) -> Unit
) {
    // Only show the selector if there is more than one plan
    AnimatedVisibility(
        visible = retirementPlans.size > 1,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // initialOption only sets the starting choice; later selections reach the view model
        // through onPlanSelected, which recomposes with a new selectedPlan.
        TopSelector(
            optionList = retirementPlans,
            initialOption = selectedPlan,
            onOptionSelected = onPlanSelected
        )
    }
}

@Composable
private fun BalanceSection(balance: RetirementList.Plan.Balance) {
    // The balance sits on the primary colour band with white text, matching the history chart
    // below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = colorPrimary)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.balance_header_text),
            style = MaterialTheme.typography.body2.copy(
                color = colorWhite,
                fontSize = 16.sp
            )
        )
        Text(
            text = balance.formattedValue,
            style = MaterialTheme.typography.body2.copy(
                color = colorWhite,
                fontSize = 32.sp
            )
        )
        // A null date is replaced with an empty string so the formatted resource still resolves.
        Text(
            text = stringResource(
                R.string.as_of_rate_of_return_text,
                balance.date ?: ""
            ),
            style = MaterialTheme.typography.caption.copy(
                color = colorWhite
            )
        )
    }
}

@Composable
private fun ReturnSection(returns: List<RetirementList.Plan.Returns>) {
    // The fixed 140dp height is split by the column below into two equal bands, blue on top and
    // white below, and the pager is centred across the boundary.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Both boxes use weight(1f), so each takes half of the 140dp, 70dp apiece.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(colorBlue)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = colorWhite)
            )
        }
        // The horizontal content padding lets neighbouring cards show at the edges, and
        // beyondViewportPageCount composes one extra page on each side ahead of a swipe.
        HorizontalPager(
            state = rememberPagerState { return@rememberPagerState returns.size },
            modifier = Modifier.align(Alignment.Center),
            contentPadding = PaddingValues(horizontal = 32.dp),
            beyondViewportPageCount = 1
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .shadow(4.dp, RoundedCornerShape(4.dp))
            ) {
            }
        }
    }
}

@Composable
private fun DeductionSection(
    list: List<RetirementList.Plan.Deductions.DeductionElection>,
    list2: List<RetirementList.Plan.Elections>?
) {
    // The heading is shown whenever the caller draws this section, even if no deduction finds a
    // matching election.
    Text(
        text = stringResource(R.string.contribution_rate_text),
        modifier = Modifier.padding(
            vertical = 8.dp, horizontal = 16.dp
        ),
        style = MaterialTheme.typography.body1
    )
    // Each deduction is matched to the first election with the same id; a deduction with no match,
    // or a null election list, adds no row.
    list.forEach { deduction ->
        list2?.firstOrNull { election ->
            return@firstOrNull election.id == deduction.electionId
        }?.let { election ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp, horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The name takes the remaining width and cuts off after one line, leaving the
                // percent at its natural width on the right.
                Text(
                    text = election.name,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
                Text(
                    text = deduction.formattedPercent,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
    // The padding gives the Spacer 8dp of height to close the section.
    Spacer(modifier = Modifier.padding(bottom = 8.dp))
}

@Composable
private fun ContributionRowHeader() {
    // The divider sets the contribution table off from the section above.
    Divider(color = backgroundGrey)
    Text(
        text = stringResource(R.string.contribution_summary_text),
        modifier = Modifier.padding(
            start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp
        ),
        style = MaterialTheme.typography.body1
    )
    // Four equal-weight columns line up with the four weight(1f) cells in ContributionRow; both
    // must change together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.contribution_source_header_text),
            modifier = Modifier
                .weight(1f),
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = stringResource(R.string.last_date_header_text),
            modifier = Modifier
                .weight(1f),
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.Bold
            )
        )
        // The last two headings are end-aligned to match the right-aligned amount cells beneath
        // them.
        Text(
            text = stringResource(R.string.amount_header_text),
            modifier = Modifier
                .weight(1f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = stringResource(R.string.ytd_header_text),
            modifier = Modifier
                .weight(1f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}

@Composable
private fun ContributionRow(contribution: RetirementList.Plan.Contribution) {
    // No top padding here because the header row's 16dp bottom padding already spaces the first
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp, end = 16.dp, bottom = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = contribution.source,
            modifier = Modifier
                .weight(1f),
            style = MaterialTheme.typography.body2
        )
        Text(
            text = contribution.lastDate,
            modifier = Modifier
                .weight(1f),
            style = MaterialTheme.typography.body2
        )
        // The last two cells are end-aligned so they sit under their end-aligned headings.
        Text(
            text = contribution.formattedAmount,
            modifier = Modifier
                .weight(1f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2
        )
        Text(
            text = contribution.formattedDate,
            modifier = Modifier
                .weight(1f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
private fun ElectionRowHeader() {
    // The divider separates the elections table from the sections above it.
    Divider(color = backgroundGrey)
    Text(
        text = stringResource(R.string.current_elections_text),
        modifier = Modifier.padding(
            start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp
        ),
        style = MaterialTheme.typography.body1
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The name heading takes the remaining width, matching the weighted name cell in
        // ElectionRow.
        Text(
            text = stringResource(R.string.investment_name_header_text),
            modifier = Modifier
                .weight(1f),
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = stringResource(R.string.percent_header_text),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
        )
    }
}

@Composable
private fun ElectionRow(
    option: RetirementList.Plan.Elections.ElectionOption,
    list: List<RetirementList.Plan.Option>?
) {
    // Same layout as the header above: a weighted name cell and a percent at natural width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The first plan option with the same cusip gives the name; if the list is null or nothing
        // matches, the cell is blank.
        Text(
            text = list?.firstOrNull { it.cusip == option.cusip }?.name ?: "",
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
        Text(
            text = option.formattedAmount,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
private fun InvestmentToggle(
    investmentToggleStatus: InvestmentType,
    onInvestmentStatusChanged: (InvestmentType) -> Unit
) {
    // The divider opens the investment section, with the toggle as its heading row.
    Divider(color = backgroundGrey)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.investment_summary_text),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1
        )
        // The label names the mode the tap will switch to, not the current one: in Investment mode
        // it shows the asset-class text.
        Text(
            text = stringResource(
                if (investmentToggleStatus is InvestmentType.Investment) {
                    R.string.asset_class_toggle_text
                } else {
                    R.string.investment_toggle_text
                }
            ),
            // Clickable without a ripple
            modifier = Modifier.composed {
                // With indication set to null, the interaction source gets no visual feedback.
                clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        onInvestmentStatusChanged(
                            if (investmentToggleStatus is InvestmentType.Investment) {
                                InvestmentType.AssetClass
                            } else {
                                InvestmentType.Investment
                            }
                        )
                    }
                )
            },
            style = MaterialTheme.typography.body1.copy(color = colorBlueSecondary)
        )
    }
}

@Composable
private fun InvestmentRow(
    name: String,
    balance: String,
    percent: String? = null,
    indicatorColor: Color? = null,
    separator: Boolean = true,
    background: Color = colorTransparent,
    fontWeight: FontWeight = FontWeight.Normal,
    onOpenFactSheet: (() -> Unit)? = null
) {
    // The whole row becomes clickable only when a fact-sheet callback is given; otherwise the
    // plain Modifier adds nothing.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .then(
                if (onOpenFactSheet == null) {
                    Modifier
                } else {
                    Modifier.clickable { onOpenFactSheet() }
                }
            )
    ) {
        // References are created for all five children even when the divider, indicator or percent
        // are left out.
        val (divider, indicator, percentText, nameText, balanceText) = createRefs()
        // The guidelines split the row by width. On a 400dp row the start guideline sits at 72dp
        // and the end one at 312dp, so the name spans 80–304dp after its 8dp margins and the
        // balance spans 312–384dp.
        val startGuideline = createGuidelineFromStart(0.18f)
        val endGuideline = createGuidelineFromEnd(0.22f)

        // The table's heading row passes false, so it has no line above it.
        if (separator) {
            Divider(
                modifier = Modifier.constrainAs(divider) {
                    top.linkTo(parent.top)
                },
                color = backgroundGrey
            )
        }

        // The colour bar is 8dp wide and stretched to the row's full height by fillToConstraints
        // between parent top and bottom.
        indicatorColor?.let {
            Box(
                modifier = Modifier
                    .width(8.dp)
                    .background(it)
                    .constrainAs(indicator) {
                        // Rows with a percent put the bar flush at the edge, with the percent
                        // after it; rows without one inset the bar 16dp.
                        start.linkTo(parent.start, margin = if (percent == null) 16.dp else 0.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    }
            )
        }

        // The percent fills the gap between the bar and the start guideline and is end-aligned
        // against that guideline.
        percent?.let {
            Text(
                text = percent,
                modifier = Modifier.constrainAs(percentText) {
                    top.linkTo(divider.bottom, margin = 8.dp)
                    start.linkTo(indicator.end)
                    end.linkTo(startGuideline)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body2.copy(fontWeight = fontWeight)
            )
        }

        // The name is the only child linked to the parent bottom with a margin, so its up to two
        // lines decide the row height.
        Text(
            text = name,
            modifier = Modifier.constrainAs(nameText) {
                top.linkTo(divider.bottom, margin = 8.dp)
                bottom.linkTo(parent.bottom, margin = 8.dp)
                start.linkTo(startGuideline, margin = 8.dp)
                end.linkTo(endGuideline, margin = 8.dp)
                width = Dimension.fillToConstraints
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body2.copy(
                color = if (onOpenFactSheet != null) colorBlueSecondary else colorGreyDark,
                fontWeight = fontWeight
            )
        )

        // The balance takes the column right of the end guideline and keeps 16dp from the edge.
        Text(
            text = balance,
            modifier = Modifier.constrainAs(balanceText) {
                top.linkTo(divider.bottom, margin = 8.dp)
                start.linkTo(endGuideline)
                end.linkTo(parent.end, margin = 16.dp)
                width = Dimension.fillToConstraints
            },
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2.copy(fontWeight = fontWeight)
        )
    }
}

/**
 * No data state
 */
@Composable
private fun NoDataContent(message: String?) {
    // The message is centred on a white full-screen column under the animation.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorWhite),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The composition loads from a raw resource and starts out null, so the animation area
        // stays empty until loading completes.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.lottie_retirement_empty)
        )
        // ContentScale.None draws the animation at its own size inside the 120dp-high box instead
        // of scaling it to fit.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.height(120.dp),
            contentScale = ContentScale.None
        )
        // A null message is shown as empty text, leaving only the animation.
        Text(
            text = message ?: "",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.body2
        )
    }
}
