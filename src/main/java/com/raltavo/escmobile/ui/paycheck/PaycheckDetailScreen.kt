/*
 * Shows one paycheck as two swipeable pages: the current pay period and year to date. Each page
 * has a pie chart, header rows, sub-header rows and item rows. `PaycheckDetailScreen` owns the
 * pager and the tab row, which share one `PagerState`, so swipes and tab clicks stay in step.
 * Every page change is reported through `trackTabSelection`. Both pages read the same
 * `PaycheckDetail` and the same colour array, so a row's indicator bar matches its pie slice. The
 * current page hides zero or blank items, while the year-to-date page lists every item it
 * receives.
 */
package com.raltavo.escmobile.ui.paycheck

import android.text.style.RelativeSizeSpan
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerArrayResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.github.mikephil.charting.data.PieEntry
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.paycheck.PaycheckDetail
import com.raltavo.escmobile.ui.component.Footnote
import com.raltavo.escmobile.ui.component.PieChart
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.textDefault
import com.raltavo.escmobile.util.StringUtil
import android.content.Context
import kotlinx.coroutines.launch

/**
 * Page index of the current-period tab; the pager and the tracking label both map any other index
 * to the year-to-date page.
 */
private const val PayDatePageIndex = 0

/**
 * Returns whether [value] should be considered "zero" for the paycheck display.
 *
 * Null and blank values count as zero, as do "0", "$0.00", "0.0" and "0.00".
 * Amounts with a fractional cent (e.g. "0.10") are NOT matched and will be shown.
 */
private fun isNullOrZero(value: String?): Boolean =
    value == null
        || value.isBlank()
        || value == "0"
        || value == "\$0.00"
        || value == "0.0"
        || value == "0.00"

/**
 * Paycheck detail tab content: display the paycheck details for the selected paycheck.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PaycheckDetailScreen(
    paycheckDetail: PaycheckDetail,
    trackTabSelection: (String) -> Unit,
) {
    // Tab clicks run outside composition and `animateScrollToPage` is a suspend function, so they
    // need a scope tied to this composable's lifetime.
    val coroutineScope = rememberCoroutineScope()
    // The tab row draws one tab per entry in this resource array, while the pager below always
    // holds two pages.
    val tabTitles = stringArrayResource(id = R.array.paycheck_detail_tabs)
    // The lambda gives a fixed page count of two: index 0 is the current period and index 1 is
    // year to date.
    val pagerState = rememberPagerState { 2 }

    // Report the shown tab whenever the page changes.
    LaunchedEffect(pagerState.currentPage) {
        // The effect is keyed on the current page, so it runs once on first composition and again
        // after each settled page change. For example, the first launch reports "Current", and
        // swiping to page 1 reports "YTD".
        trackTabSelection(
            if (pagerState.currentPage == PayDatePageIndex) "Current" else "YTD"
        )
    }

    // Stacks the tab row above the pager, with the pager taking the space the column leaves.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The selected tab and the indicator both read `pagerState.currentPage`, so swiping moves
        // the indicator without extra state. `tabPositions[currentPage]` requires every page index
        // to have a matching tab.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.heightIn(min = dimensionResource(R.dimen.app_bar_height)),
            backgroundColor = colorBlue,
            indicator = { tabPositions: List<TabPosition> ->
                TabRowDefaults.Indicator(
                    Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    height = 4.dp,
                    color = colorBlueLight
                )
            },
            divider = {},
        ) {
            // A click only asks the pager to scroll. The pager then updates `currentPage`, which
            // reselects the tab and triggers the tracking effect above, so tracking is never
            // called directly from here.
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    text = { Text(title) },
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    },
                )
            }
        }

        // With two pages and one extra page kept beyond the viewport, both tab contents stay
        // composed while either is shown.
        HorizontalPager(state = pagerState, beyondViewportPageCount = 1) { index ->
            when (index) {
                // Any index other than `PayDatePageIndex` falls through to the year-to-date
                // content.
                PayDatePageIndex -> PayDateTabContent(paycheckDetail)
                else -> YearToDateTabContent(paycheckDetail)
            }
        }
    }
}

/**
 * 'Paydate' (Current) tab content: display the current pay periods paycheck details for the
 * selected paycheck.
 */
@Composable
private fun PayDateTabContent(detail: PaycheckDetail) {

    // Needed because `getPaycheckPieChartCenterText` is a plain function that resolves the string
    // through `Context.getString` rather than a composable resource call.
    val context = LocalContext.current
    // Colour order follows the pie entries: 0 is net pay, 1 is deductions and 2 is taxes. The raw
    // ints go to `PieChart`, and `Color(int)` wraps the same values for the row indicator bars.
    val indicatorColors = integerArrayResource(id = R.array.pie_chart_colors_array)

    // The column scrolls vertically, so a long list of earnings, deductions and taxes stays
    // reachable below the chart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .background(colorWhite)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // Three slices in the fixed order net, deductions, taxes. Each value is parsed from its
        // amount string with `toFloat()`, and the formatted gross pay is shown in the centre.
        PieChart(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 210.dp),
            entries = arrayListOf(
                PieEntry(detail.netPayAmount.toFloat()),
                PieEntry(detail.totalDeductions.toFloat()),
                PieEntry(detail.totalTaxes.toFloat()),
            ),
            colors = indicatorColors,
            centerText = getPaycheckPieChartCenterText(
                context = context,
                stringRes = R.string.current_earnings_two_lines_text,
                amount = StringUtil.formattedAmount(detail.totalGrossPay)
            ),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The gross header sits directly under the chart, so it has no separator and a transparent
        // bar, because gross pay has no slice of its own.
        PayHeaderRowContent(
            titleText = stringResource(id = R.string.current_earnings_text),
            amountText = detail.totalGrossPay,
            subtitleText = null,
            showSeparator = false,
            indicatorColor = Color.Transparent,
        )
        // Each breakdown string is built from units and formatted rate, then dropped to null when
        // units are zero or blank or the rate is empty. A null breakdown leaves the row
        // unclickable and its amount in the default colour. For example, units "0" gives null.
        run {
            // For each item in the list, filter out items whose amount is "empty" (blank/null) or zero.
            detail.earnings.filter { item -> !isNullOrZero(item.amount) }.forEach { item ->
                PayItemRowContent(
                    titleText = item.type,
                    valueText = StringUtil.formattedAmount(item.amount),
                    // Show the breakdown only when both units and rate are present
                    breakDownText = stringResource(id = R.string.earning_row_text, item.units, item.getFormattedRate())
                        .takeUnless { isNullOrZero(item.units) || item.getFormattedRate().isEmpty() },
                    indicatorColor = Color.Transparent
                )
            }
        }
        // The indicator colour index 0 ties this header to the first pie slice, which is net pay.
        PayHeaderRowContent(
            titleText = stringResource(id = R.string.net_pay_text),
            amountText = detail.netPayAmount,
            subtitleText = null,
            showSeparator = true,
            indicatorColor = Color(indicatorColors[0])
        )
        // Only render Deductions section if the 'Deductions' total is non-zero
        if (detail.totalDeductions.toFloat() != 0.0f) {
            // Colour index 1 links the deductions header to the second slice, and the pre-tax and
            // after-tax rows below reuse it.
            PayHeaderRowContent(
                titleText = stringResource(id = R.string.current_deductions_text),
                amountText = detail.totalDeductions,
                subtitleText = null,
                showSeparator = true,
                indicatorColor = Color(indicatorColors[1])
            )
            run {
                // For each item in the list, filter out items whose amount is "empty" (blank/null) or zero.
                // If the list ends up being empty, don't bother rendering the header.
                detail.deductionsPreTax.filter { item -> !isNullOrZero(item.amount) }.forEachIndexed { index, item ->
                    if (index == 0) {
                        // The index counts filtered items, so if the first raw item is zero, the
                        // sub-header still appears just above the first item that is kept.
                        PaySubHeaderRowContent(
                            titleText = stringResource(id = R.string.pre_tax_text),
                            indicatorColor = Color(indicatorColors[1])
                        )
                    }
                    PayItemRowContent(
                        titleText = item.type,
                        valueText = StringUtil.formattedAmount(item.amount),
                        breakDownText = null,
                        indicatorColor = Color(indicatorColors[1])
                    )
                }
            }
            // Built the same way as the pre-tax block, so an after-tax sub-header appears only
            // when at least one after-tax amount survives the filter.
            run {
                // For each item in the list, filter out items whose amount is "empty" (blank/null) or zero.
                // If the list ends up being empty, don't bother rendering the header.
                detail.deductionsAfterTax.filter { item -> !isNullOrZero(item.amount) }.forEachIndexed { index, item ->
                    if (index == 0) {
                        PaySubHeaderRowContent(
                            titleText = stringResource(id = R.string.after_tax_text),
                            indicatorColor = Color(indicatorColors[1])
                        )
                    }
                    PayItemRowContent(
                        titleText = item.type,
                        valueText = StringUtil.formattedAmount(item.amount),
                        breakDownText = null,
                        indicatorColor = Color(indicatorColors[1])
                    )
                }
            }
        }
        // Only show Taxes section if totalTaxes > 0
        if (detail.totalTaxes.toFloat() > 0f) {
            // Colour index 2 ties the taxes header and its items to the third pie slice.
            PayHeaderRowContent(
                titleText = stringResource(id = R.string.current_taxes_text),
                amountText = detail.totalTaxes,
                subtitleText = null,
                showSeparator = true,
                indicatorColor = Color(indicatorColors[2])
            )
            // For each item in the list, filter out items whose amount is "empty" (blank/null) or zero.
            detail.taxes.filter { !isNullOrZero(it.amount) }.forEach {
                PayItemRowContent(
                    titleText = it.type,
                    valueText = StringUtil.formattedAmount(it.amount),
                    breakDownText = null,
                    indicatorColor = Color(indicatorColors[2])
                )
            }
        }

        // The header passes no amount, so the amount slot collapses to zero width.
        // `hasDirectDeposits` becomes the subtitle only when the deposit list is empty; otherwise
        // `takeIf` yields null and the subtitle collapses to zero height.
        PayHeaderRowContent(
            titleText = stringResource(id = R.string.direct_deposit_text),
            amountText = null,
            subtitleText = detail.hasDirectDeposits.takeIf { detail.directDeposits.isEmpty() },
            showSeparator = true,
            indicatorColor = Color.Transparent
        )
        // One row per deposit, titled by account number, with no zero-amount filtering.
        detail.directDeposits.forEach {
            PayItemRowContent(
                titleText = it.accountNumber,
                valueText = StringUtil.formattedAmount(it.amount),
                breakDownText = null,
                indicatorColor = Color.Transparent
            )
        }

        // The header is emitted before the first item only, so an empty list shows no federal-tax
        // section at all. Item values are shown as given and are not passed through
        // `formattedAmount`.
        detail.withholdingDetails.takeUnless { it.isEmpty() }?.forEachIndexed { index, item ->
            if (index == 0) {
                PayHeaderRowContent(
                    titleText = stringResource(id = R.string.federal_tax_text),
                    amountText = null,
                    subtitleText = null,
                    showSeparator = true,
                    indicatorColor = Color.Transparent
                )
            }
            PayItemRowContent(
                titleText = item.name,
                valueText = item.value,
                breakDownText = null,
                indicatorColor = Color.Transparent
            )
        }

        // Adds bottom spacing before the optional footnote and the end of the scrollable column.
        Spacer(modifier = Modifier.height(8.dp))
        
        // The footnote is omitted when the disclaimer is empty or only whitespace.
        if (!detail.seoDisclaimer.isBlank()) {
            Footnote(text = detail.seoDisclaimer)
        }
    }
}

/**
 * 'Year to date' (YTD) tab content: display the current pay year-to-date paycheck details for the
 * selected paycheck.
 */
@Composable
private fun YearToDateTabContent(detail: PaycheckDetail) {

    // The index of each color matches the pie chart entry order:
    //   Net Year-to-Date Amount is index = 0
    //   Deductions Year-to-Date Amount is index = 1 etc.
    val context = LocalContext.current
    // Same colour array and index meaning as the current tab, so a given colour denotes the same
    // category on both pages.
    val indicatorColors = integerArrayResource(id = R.array.pie_chart_colors_array)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .background(colorWhite)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // Same slice order as the current tab, fed by the year-to-date totals, with year-to-date
        // gross pay as the centre text.
        PieChart(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 210.dp),
            entries = arrayListOf(
                PieEntry(detail.netYtdPayAmount.toFloat()),
                PieEntry(detail.totalYtdDeductions.toFloat()),
                PieEntry(detail.totalYtdTaxes.toFloat()),
            ),
            colors = indicatorColors,
            centerText = getPaycheckPieChartCenterText(
                context = context,
                stringRes = R.string.year_earnings_two_lines_text,
                amount = StringUtil.formattedAmount(detail.totalYtdGrossPay)
            ),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The year-to-date gross header follows the same no-separator, transparent-bar layout as
        // the current tab's gross header.
        PayHeaderRowContent(
            titleText = stringResource(id = R.string.year_earnings_text),
            amountText = detail.totalYtdGrossPay,
            subtitleText = null,
            showSeparator = false,
            indicatorColor = Color.Transparent,
        )
        // Earnings here are not filtered and carry no breakdown, so every earning type appears
        // with its `ytdAmount`, including zero amounts, and none of these rows is clickable.
        detail.earnings.forEach {
            PayItemRowContent(
                titleText = it.type,
                valueText = StringUtil.formattedAmount(it.ytdAmount),
                breakDownText = null,
                indicatorColor = Color.Transparent,
            )
        }
        PayHeaderRowContent(
            titleText = stringResource(id = R.string.year_net_pay_text),
            amountText = detail.netYtdPayAmount,
            subtitleText = null,
            showSeparator = true,
            indicatorColor = Color(indicatorColors[0])
        )
        // Unlike the current tab, the deductions header is always shown, whatever the year-to-date
        // deductions total.
        PayHeaderRowContent(
            titleText = stringResource(id = R.string.year_deductions_text),
            amountText = detail.totalYtdDeductions,
            subtitleText = null,
            showSeparator = true,
            indicatorColor = Color(indicatorColors[1])
        )
        // The sub-header is emitted whenever the unfiltered pre-tax list has at least one item.
        detail.deductionsPreTax.forEachIndexed { index, item ->
            if (index == 0) {
                PaySubHeaderRowContent(
                    titleText = stringResource(id = R.string.pre_tax_text),
                    indicatorColor = Color(indicatorColors[1])
                )
            }
            PayItemRowContent(
                titleText = item.type,
                valueText = StringUtil.formattedAmount(item.ytdAmount),
                breakDownText = null,
                indicatorColor = Color(indicatorColors[1])
            )
        }
        detail.deductionsAfterTax.forEachIndexed { index, item ->
            if (index == 0) {
                PaySubHeaderRowContent(
                    titleText = stringResource(id = R.string.after_tax_text),
                    indicatorColor = Color(indicatorColors[1])
                )
            }
            PayItemRowContent(
                titleText = item.type,
                valueText = StringUtil.formattedAmount(item.ytdAmount),
                breakDownText = null,
                indicatorColor = Color(indicatorColors[1])
            )
        }

        // Only show Taxes section if ytdTotalTaxes > 0
        if (detail.totalYtdTaxes.toFloat() > 0f) {
            // Year-to-date taxes are gated on a positive parsed total, as on the current tab.
            PayHeaderRowContent(
                titleText = stringResource(id = R.string.year_taxes_text),
                amountText = detail.totalYtdTaxes,
                subtitleText = null,
                showSeparator = true,
                indicatorColor = Color(indicatorColors[2])
            )
            detail.taxes.forEach {
                PayItemRowContent(
                    titleText = it.type,
                    valueText = StringUtil.formattedAmount(it.ytdAmount),
                    breakDownText = null,
                    indicatorColor = Color(indicatorColors[2])
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * The given [titleText] displayed as a constraint based row on one full line of display, with an
 * indicator vertical bar and optional [indicatorColor] on the start (left hand side in LTR
 * language setting) of the row; an optional indicator separator line on the top of the row when
 * [showSeparator] is true; and an optional amount/details string displayed at the end of the row
 * from [amountText] and [subtitleText].
 */
@Composable
private fun PayHeaderRowContent(
    titleText: String,
    amountText: String? = null,
    subtitleText: String? = null,
    showSeparator: Boolean = true,
    indicatorColor: Color = Color.Transparent,
) {

    // The five references form a small grid: the separator on top, the bar down the start edge,
    // the title after the bar, and the amount or subtitle at the end.
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (indicatorSeparator, indicatorBar, title, details, amount) = createRefs()

        Divider(
            modifier = Modifier.constrainAs(indicatorSeparator) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                // A false `showSeparator` gives the divider zero height instead of removing it, so
                // the bar, title and subtitle can always link to its bottom.
                height = if (showSeparator) Dimension.wrapContent else Dimension.value(0.dp)
            },
            color = backgroundGrey,
        )

        // The bar runs from the separator's bottom to the parent's bottom and stretches to the
        // row's full height below the divider.
        Box(
            modifier = Modifier
                .width(8.dp)
                .background(indicatorColor)
                .constrainAs(indicatorBar) {
                    top.linkTo(indicatorSeparator.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    height = Dimension.fillToConstraints
                }
        )

        // The title fills the width between the bar (plus 16dp) and the amount (minus 8dp), so
        // long titles wrap rather than overlap the amount.
        Text(
            text = titleText,
            modifier = Modifier.constrainAs(title) {
                top.linkTo(indicatorSeparator.bottom, margin = 8.dp)
                start.linkTo(indicatorBar.end, margin = 16.dp)
                end.linkTo(amount.start, margin = 8.dp)
                width = Dimension.fillToConstraints
            },
            style = MaterialTheme.typography.body1,
        )

        // A null `amountText` gives an empty string and zero width, letting the title stretch
        // almost to the end margin.
        Text(
            text = amountText?.let { StringUtil.formattedAmount(it) } ?: "",
            modifier = Modifier.constrainAs(amount) {
                top.linkTo(title.top)
                // Linking the amount's bottom to the bar with an 8dp margin gives the row its
                // bottom padding.
                bottom.linkTo(indicatorBar.bottom, margin = 8.dp)
                end.linkTo(parent.end, margin = 16.dp)
                if (amountText == null) {
                    width = Dimension.value(0.dp)
                }
            },
            style = MaterialTheme.typography.h5,
        )

        // In the calls above, only the direct-deposit header passes a subtitle, and it passes no
        // amount, so the subtitle and amount never compete for the end slot.
        Text(
            text = subtitleText ?: "",
            modifier = Modifier.constrainAs(details) {
                top.linkTo(indicatorSeparator.bottom, margin = 8.dp)
                end.linkTo(parent.end, margin = 16.dp)
                if (subtitleText == null) {
                    // With a null subtitle, zero height keeps the empty text from adding a line of
                    // height to the row.
                    height = Dimension.value(0.dp)
                }
            },
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * The given [titleText] displayed as a constraint based row on one full line of display, with an
 * indicator vertical bar and optional [indicatorColor] on the start (left hand side in LTR
 * language setting) of the row.
 */
@Composable
private fun PaySubHeaderRowContent(
    titleText: String,
    indicatorColor: Color,
) {

    // A lighter row used only for the pre-tax and after-tax labels, with no separator and no
    // amount.
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (indicatorBar, title) = createRefs()

        Box(
            modifier = Modifier
                .width(8.dp)
                .background(indicatorColor)
                .constrainAs(indicatorBar) {
                    // The bar spans the full row height, so consecutive sub-header and item rows
                    // with the same colour form one continuous stripe.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    height = Dimension.fillToConstraints
                }
        )

        Text(
            text = titleText,
            modifier = Modifier.constrainAs(title) {
                // The 8dp top and bottom margins on the title alone set this row's height.
                top.linkTo(parent.top, margin = 8.dp)
                bottom.linkTo(parent.bottom, margin = 8.dp)
                start.linkTo(indicatorBar.end, margin = 16.dp)
            },
            style = MaterialTheme.typography.subtitle2,
        )
    }
}

/**
 * The given [titleText] and [valueText] displayed as a constraint based row on one full line
 * of display, with an indicator vertical bar and optional [indicatorColor] on the start
 * (left hand side in LTR language setting) of the row; an optional [breakDownText] that is
 * initially invisible until the row is clicked and when clicked is shown below the
 * [valueText].
 */
@Composable
private fun PayItemRowContent(
    titleText: String,
    valueText: String,
    breakDownText: String? = null,
    indicatorColor: Color = Color.Transparent,
) {

    // Each row keeps its own expanded flag, which starts collapsed.
    var breakDownVisible by remember { mutableStateOf(false) }
    // `composed` lets this modifier remember its own interaction source. With `indication = null`,
    // pressing shows no ripple, and the click is disabled when there is no breakdown text, so
    // plain rows ignore taps.
    val breakDownToggleModifier = Modifier
        .fillMaxWidth()
        .composed {
            // Don't show any interactive effects (ripple/press) on the row
            val interactionSource = remember { MutableInteractionSource() }

            // Only allow clicks when there's interesting details to display
            val isEnabled = !breakDownText.isNullOrBlank()

            // Toggle the showing and hiding of the details
            clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled,
            ) {
                // Each click flips the flag, so taps alternate between showing and hiding the
                // breakdown.
                breakDownVisible = !breakDownVisible
            }
        }

    ConstraintLayout(
        modifier = breakDownToggleModifier
    ) {
        // The details reference is always laid out, even when the breakdown is hidden.
        val (indicator, title, amount, details) = createRefs()

        Box(
            modifier = Modifier
                .width(8.dp)
                .background(indicatorColor)
                .constrainAs(indicator) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    height = Dimension.fillToConstraints
                }
        )

        Text(
            text = titleText,
            modifier = Modifier.constrainAs(title) {
                // The title fills the space before the amount and stays on one line with an
                // ellipsis.
                top.linkTo(parent.top, margin = 8.dp)
                start.linkTo(indicator.end, margin = 16.dp)
                end.linkTo(amount.start, margin = 8.dp)
                width = Dimension.fillToConstraints
            },
            style = MaterialTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )


        // Blue marks amounts that can be tapped to reveal a breakdown; rows without one use the
        // default text colour.
        Text(
            text = valueText,
            modifier = Modifier.constrainAs(amount) {
                top.linkTo(title.top)
                end.linkTo(parent.end, margin = 16.dp)
            },
            style = MaterialTheme.typography.body2.copy(
                color = if (!breakDownText.isNullOrBlank()) colorBlue else textDefault
            ),
        )

        // Both a non-blank breakdown and the toggled flag are needed to show it. The details sit
        // under the amount, right-aligned to it, and their 8dp bottom margin to the parent gives
        // the row its bottom padding.
        AnimatedVisibility(
            visible = !breakDownText.isNullOrBlank() && breakDownVisible,
            modifier = Modifier.constrainAs(details) {
                top.linkTo(amount.bottom)
                end.linkTo(amount.end)
                bottom.linkTo(parent.bottom, margin = 8.dp)
            }
        ) {
            // The empty-string fallback is only reached when `breakDownText` is null, and in that
            // case `visible` is already false.
            Text(
                text = breakDownText ?: "",
                style = MaterialTheme.typography.body2,
            )
        }
    }
}

/**
 * Return a center chart [CharSequence] from the given [context] & [stringRes] formatted with
 * [amount], applying a relative size of 1.2x to the text between the '##' tokens.
 */
private fun getPaycheckPieChartCenterText(
    context: Context,
    stringRes: Int,
    amount: String,
): CharSequence {
    // The amount fills the resource's format placeholder. The '##' markers must come from the
    // resource text itself for the span to apply.
    val template = context.getString(stringRes, amount)
    // `RelativeSizeSpan(1.2f)` is an Android text span that draws the covered characters at 1.2
    // times the surrounding text size.
    return StringUtil.setSpanBetweenTokens(
        template,
        "##",
        RelativeSizeSpan(1.2f)
    )
}
