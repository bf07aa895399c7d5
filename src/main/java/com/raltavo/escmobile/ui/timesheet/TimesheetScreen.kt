/*
 * Shows a timesheet built from TimesheetViewModel's state, either with no employee given or for
 * the employee passed in, and sends screen, tab, pay period, refresh, detail and approval events
 * to the tracker. TimesheetScreen starts loading, forwards load and approval results to the host,
 * and remembers the shown tab, any approval action waiting for confirmation and the row whose
 * detail dialog is open. It passes these values and one callback per user action to
 * TimesheetContent, which draws the pay period selector, a swipe-to-refresh body and the bottom
 * tab bar. Each grid composable uses measureLongest to size its columns, where a null width hides
 * the column, and GridRow draws one line, stretching narrow grids to the screen width. In every
 * grid the header and the rows build their text and width lists with the same null checks, so
 * index i in both lists names the same visible column.
 */
package com.raltavo.escmobile.ui.timesheet

import android.content.Context
import android.content.res.Resources
import android.text.TextPaint
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.BottomNavigation
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.raltavo.escmobile.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import com.raltavo.escmobile.model.timemanagement.ApprovalError
import com.raltavo.escmobile.model.timemanagement.Employee
import com.raltavo.escmobile.model.timesheet.ApprovalAction
import com.raltavo.escmobile.model.timesheet.ApprovalStatus
import com.raltavo.escmobile.model.timesheet.PayPeriod
import com.raltavo.escmobile.model.timesheet.TimeDetailRow
import com.raltavo.escmobile.model.timesheet.TimeDollarRow
import com.raltavo.escmobile.model.timesheet.TimeHourRow
import com.raltavo.escmobile.model.timesheet.TimePunchRow
import com.raltavo.escmobile.model.timesheet.TimeRow
import com.raltavo.escmobile.model.timesheet.TimeSummaryRow
import com.raltavo.escmobile.model.timesheet.TimesheetData
import com.raltavo.escmobile.model.timesheet.TimesheetTab
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.noRippleClickable
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.textDefault

/**
 * The view model comes from the given store owner and factory, so every call with the same owner
 * gets the same instance. Screen state the host needs goes out only through onLoadData and
 * onApprovalChanged.
 */
@Composable
fun TimesheetScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    employee: Employee? = null,
    onApprovalChanged: ((ApprovalStatus?, ApprovalError?) -> Unit)? = null,
    onLoadData: (LoadData) -> Unit,
    trackerCategoryType: String,
    tracker: Tracker
) {
    val timesheetViewModel = viewModel<TimesheetViewModel>(storeOwner, factory = viewModelFactory)
    val viewState = timesheetViewModel.state

    // The tab starts at SummaryTab each time this composable enters composition, and it only
    // changes through the bottom bar callback.
    var selectedTimesheetTab by remember { mutableStateOf<TimesheetTab>(TimesheetTab.SummaryTab) }
    // NoAction means no confirmation dialog is shown. Any other value opens the dialog, and
    // dismissing the dialog sets it back to NoAction.
    var approvalAction by remember { mutableStateOf<ApprovalAction>(ApprovalAction.NoAction) }
    // A non-null row opens TimesheetDetailDialog for that row. Closing the dialog sets this back
    // to null.
    var shouldShowDetailRowDialog by remember { mutableStateOf<TimeRow?>(null) }

    // The effect is keyed on loadData, so it runs again whenever the view model publishes a
    // different value. The value reaches the host before clearInfo is called on the view model.
    LaunchedEffect(viewState.loadData) {
        onLoadData(viewState.loadData)
        timesheetViewModel.clearInfo()
    }
    // Keyed on Unit, so this runs once each time the screen enters composition. With no employee,
    // both the id and the approval error passed in are null, and the screen view is tracked as
    // "Timesheet" instead of "Timesheet:SUP".
    LaunchedEffect(Unit) {
        timesheetViewModel.initTimesheetData(employee?.id, employee?.data?.approvalError)
        tracker.trackScreenView(if (employee == null) "Timesheet" else "Timesheet:SUP")
    }

    // Until the view model has data, the screen draws nothing and none of the effects or dialogs
    // below are set up. They start on the first composition where data is present.
    val data = viewState.data ?: return
    LaunchedEffect(data.approvalStatus) {
        // The event is sent only on a real transition. If previous is null, as it is when there is
        // no earlier status, or equals current, nothing is sent. A change from A to B is labelled
        // "A:B".
        data.approvalStatus?.run {
            if (previous != null && previous != current) {
                tracker.trackEvent(
                    trackerCategoryType,
                    "ApprovalStatus",
                    "$previous:$current"
                )
            }
        }
    }
    val approvalStatus = data.approvalStatus
    val approvalError = data.approvalError
    // The effect is keyed on both values, so a change in either one runs it again with the latest
    // pair.
    LaunchedEffect(approvalStatus, approvalError) {
        // Only the current pay period reports approval changes; an unchanged status is reported as null
        if (data.selectedPeriod.current) {
            onApprovalChanged?.invoke(
                approvalStatus?.takeIf { it.previous != null && it.previous != it.current },
                approvalError
            )
        }
    }

    TimesheetContent(data, viewState.loadData, selectedTimesheetTab, { tab ->
        selectedTimesheetTab = tab
        tracker.trackEvent(trackerCategoryType, "Page", tab.trackerPage)
    }, { payPeriodItem ->
        timesheetViewModel.switchPayPeriod(payPeriodItem)
        // The offset counts positions only among PayPeriod.Item entries, so other entries in
        // groupedPayPeriods do not shift it.
        val list = data.groupedPayPeriods.filterIsInstance<PayPeriod.Item>()
        val index = list.indexOf(payPeriodItem)
        val currentIndex = list.indexOfFirst { item -> item.current }
        // Choosing the current period sends no event. The view model is still asked to switch
        // first.
        if (index - currentIndex == 0) return@TimesheetContent
        // A positive offset gets a "+" prefix, and a negative one already carries its "-". For
        // example, with the current period at index 3, choosing index 5 logs "Current Payperiod
        // +2" and choosing index 1 logs "Current Payperiod -2".
        val difference = index - currentIndex
        val prefix = if (difference > 0) "+" else ""
        tracker.trackEvent(
            trackerCategoryType,
            "Change Payperiod",
            "Current Payperiod ${prefix + difference}"
        )
    }, {
        // A refresh reloads by switching again to the period that is already selected. The tracker
        // label uses the tab that is selected when the refresh happens.
        timesheetViewModel.switchPayPeriod(data.selectedPeriod)
        tracker.trackEvent(
            trackerCategoryType,
            "Pull To Refresh",
            "Timesheet: ${selectedTimesheetTab.trackerPage}"
        )
    }, {
        // Only stores the action. Nothing reaches the view model until the confirmation dialog's
        // positive button is clicked.
        approvalAction = it
    }, { row ->
        tracker.trackEvent(trackerCategoryType, "Load Details", selectedTimesheetTab.trackerPage)
        // The click is tracked against the current tab before the dialog opens.
        shouldShowDetailRowDialog = row
    })

    // The dialog exists only while a row is stored. The effect inside is keyed on Unit, so the
    // detail screen view is tracked each time the dialog enters composition.
    shouldShowDetailRowDialog?.let { row ->
        LaunchedEffect(Unit) {
            tracker.trackScreenView("Timesheet Detail")
        }
        TimesheetDetailDialog(row) {
            shouldShowDetailRowDialog = null
        }
    }
    // The approve message is used for EmployeeApprove and SupervisorApprove, and the unapprove
    // message for every other action. Both messages get the period as "groupName: formatted
    // dates". A positive click passes the stored action and the tracker category to the view
    // model.
    if (approvalAction != ApprovalAction.NoAction) {
        ConfirmationDialog(message = stringResource(
            when (approvalAction) {
                ApprovalAction.EmployeeApprove, ApprovalAction.SupervisorApprove -> R.string.time_approve_confirmation_text
                else -> R.string.time_unapprove_confirmation_text
            }, "${data.selectedPeriod.groupName}: ${data.selectedPeriod.payPeriod.date.formattedPayPeriod}"
        ),
            positiveText = stringResource(android.R.string.ok),
            onPositiveClicked = {
                timesheetViewModel.updateTimesheetApprovalStatus(
                    approvalAction, trackerCategoryType
                )
            },
            negativeText = stringResource(android.R.string.cancel),
            dismissCallback = {
                approvalAction = ApprovalAction.NoAction
            })
    }
}

/**
 * Holds no state of its own apart from the swipe-refresh state. Every user action goes back to
 * TimesheetScreen through one of the five callbacks, in the order that TimesheetScreen passes
 * them.
 */
@Composable
private fun TimesheetContent(
    data: TimesheetData,
    loadData: LoadData,
    selectedTimesheetTab: TimesheetTab,
    onBottomTabClicked: (TimesheetTab) -> Unit,
    onPayPeriodSelected: (PayPeriod.Item) -> Unit,
    onSwipedToRefresh: () -> Unit,
    onApprovalActionClicked: (ApprovalAction) -> Unit,
    onTimeRowClicked: (TimeRow) -> Unit
) {
    // The state starts as not refreshing, and this code never changes it, so the indicator is not
    // held in a refreshing state from here.
    val swipeRefreshState = rememberSwipeRefreshState(false)
    Scaffold(bottomBar = {
        BottomNavigation(backgroundColor = colorWhite) {
            // One bottom item per tab that the period's access allows, in the data's order.
            data.timesheetTabs.forEach { timesheetTab ->
                bottomNavigationItem(timesheetTab, selectedTimesheetTab) { onBottomTabClicked(it) }
            }
        }
    }) { innerPadding ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .background(color = backgroundGrey)
                .padding(innerPadding)
        ) {
            // The selector sends a period up only when it differs from the selected one. Choosing
            // the same period again does nothing, so no reload or tracking happens.
            TimesheetTopSelector(data.groupedPayPeriods, data.selectedPeriod, {
                if (it != data.selectedPeriod) onPayPeriodSelected(it)
            })
            SwipeRefresh(state = swipeRefreshState, onRefresh = onSwipedToRefresh) {
                // TimesheetBody returns a composable lambda, which the trailing () calls inside
                // SwipeRefresh's content. The body gets the selected tab, so the content follows
                // the bottom bar.
                TimesheetBody(data, onApprovalActionClicked, loadData, selectedTimesheetTab, onTimeRowClicked)()
            }
        }
    }
}

/**
 * A full-width bar showing the selected period. Tapping anywhere on it opens the period dialog,
 * which receives the complete grouped list.
 */
@Composable
private fun TimesheetTopSelector(
    payPeriods: List<PayPeriod>, selectedPeriod: PayPeriod.Item, onPeriodSelected: (PayPeriod.Item) -> Unit
) {
    // Set by the row's click and cleared only by the dialog's dismiss callback.
    var shouldOpenPayPeriodDialog by remember { mutableStateOf(false) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.app_bar_height))
            .background(color = MaterialTheme.colors.primary)
            .clickable {
                shouldOpenPayPeriodDialog = true
            },
    ) {
        // The text has two lines: a bold group name, then the formatted dates in a smaller size,
        // with a current marker only when the selected period is the current one.
        Text(modifier = Modifier
            .padding(start = 16.dp)
            .weight(1f),
            text = buildAnnotatedString(builder = {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(selectedPeriod.groupName + "\n")
                }
                withStyle(style = SpanStyle(fontSize = 0.8.em)) {
                    append(selectedPeriod.payPeriod.date.formattedPayPeriod)
                    if (selectedPeriod.current) {
                        append(" (" + stringResource(R.string.current_pay_period_text) + ")")
                    }
                }
            }),
            color = colorWhite,
            style = MaterialTheme.typography.subtitle1,
        )
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .size(35.dp),
            tint = colorWhite
        )
    }
    // The choice goes straight to onPeriodSelected. The check that skips an unchanged period is
    // done by the caller, not here.
    if (shouldOpenPayPeriodDialog) {
        PayPeriodSelectDialog(payPeriods, selectedPeriod,
            { shouldOpenPayPeriodDialog = false }, onPeriodSelected)
    }
}

/**
 * The row animates in and out as approved changes, so its space is added or removed smoothly
 * inside the parent column.
 */
@Composable
internal fun ColumnScope.ApprovedRow(
    @StringRes textRes: Int,
    approved: Boolean,
    canUnapprove: Boolean,
    onUnapprovedClicked: () -> Unit
) {
    AnimatedVisibility(visible = approved) {
        Row(
            Modifier
                .padding(8.dp, 8.dp, 8.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painterResource(R.drawable.ic_check),
                null,
                Modifier
                    .padding(start = 4.dp)
                    .size(24.dp)
            )
            Text(
                stringResource(textRes),
                Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                style = MaterialTheme.typography.subtitle2,
            )
            // During the exit animation the row is still drawn, but approved is already false, so
            // the unapprove link disappears at once while the rest of the row fades out.
            if (approved && canUnapprove) {
                Text(
                    stringResource(R.string.unapprove_link_text),
                    Modifier
                        .noRippleClickable(onClick = onUnapprovedClicked)
                        .padding(end = 4.dp),
                    style = MaterialTheme.typography.body2.copy(color = colorBlueSecondary),
                )
            }
        }
    }
}

/**
 * Shows a large coloured value above a small label, both centred in a column that gets its size
 * from the given modifier.
 */
@Composable
internal fun CardTotal(modifier: Modifier, @StringRes textRes: Int, value: String, color: Color) {
    Column(
        modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            value,
            style = MaterialTheme.typography.h5.copy(color = color, fontSize = 22.sp)
        )
        Text(
            stringResource(textRes),
            style = MaterialTheme.typography.body2.copy(fontSize = 12.sp)
        )
    }
}

/**
 * The same size is used to draw grid text and to measure it in measureLongest, so the measured
 * column widths match the text as drawn.
 */
private val GridColumnTextSize = 14f.sp

/**
 * Column widths are recomputed only when the rows list changes. Any column whose values are all
 * empty or zero gets a null width, and that column is left out of the header and of every row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SummaryGrid(
    rows: List<TimeSummaryRow>
) {
    val context = LocalContext.current
    // remember is keyed on rows, so these cached widths are discarded and measured again for each
    // new list.
    val dateWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.eff_date_header_text,
                rows.mapNotNull { row -> row.effectiveDate })
        }
    }
    val payTypeWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.pay_type_header_text,
                rows.mapNotNull { row -> row.payType })
        }
    }
    val hoursWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.hours_header_text,
                rows.mapNotNull { row -> row.hours })
        }
    }
    val lunchWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.lunch_header_text,
                rows.mapNotNull { row -> row.lunch })
        }
    }
    val shiftWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.shift_header_text,
                rows.mapNotNull { row -> row.shift })
        }
    }
    // Hidden columns count as zero. GridRow compares this sum with the screen width to decide
    // whether to stretch the columns.
    val totalWidth by remember(rows) {
        derivedStateOf {
            (dateWidth ?: 0.dp) + (payTypeWidth
                ?: 0.dp) + (hoursWidth ?: 0.dp) + (lunchWidth ?: 0.dp) + (shiftWidth ?: 0.dp)
        }
    }
    // The list takes the width of its content, so a grid wider than the screen is not shrunk to
    // fit.
    LazyColumn(
        Modifier.wrapContentWidth(), rememberLazyListState()
    ) {
        // The header stays pinned while rows scroll. It uses selected = true, which gives it the
        // subtitle style.
        stickyHeader {
            GridRow(true, listOfNotNull(
                if (dateWidth != null) stringResource(R.string.eff_date_header_text) else null,
                if (payTypeWidth != null) stringResource(R.string.pay_type_header_text) else null,
                if (hoursWidth != null) stringResource(R.string.hours_header_text) else null,
                if (lunchWidth != null) stringResource(R.string.lunch_header_text) else null,
                if (shiftWidth != null) stringResource(R.string.shift_header_text) else null,
            ), listOfNotNull(dateWidth, payTypeWidth, hoursWidth, lunchWidth, shiftWidth), totalWidth)
        }
        // A null value in a visible column is shown as an empty cell, except lunch and shift,
        // which show "-".
        items(rows) { row ->
            GridRow(false, listOfNotNull(
                if (dateWidth != null) row.effectiveDate ?: "" else null,
                if (payTypeWidth != null) row.payType ?: "" else null,
                if (hoursWidth != null) row.hours ?: "" else null,
                if (lunchWidth != null) when {
                    row.lunch != null -> row.lunch
                    else -> "-"
                } else null,
                if (shiftWidth != null) when {
                    row.shift != null -> row.shift
                    else -> "-"
                } else null,
            ), listOfNotNull(dateWidth, payTypeWidth, hoursWidth, lunchWidth, shiftWidth), totalWidth)
        }
    }
}

/**
 * Works like SummaryGrid with seven columns, taking values from the row's time entry. Clicking a
 * row passes that row to the callback, and the first cell turns blue because the row is clickable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DetailGrid(
    rows: List<TimeDetailRow>,
    onDetailRowClicked: (TimeDetailRow) -> Unit
) {
    val context = LocalContext.current
    val dateWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.eff_date_header_text,
                rows.mapNotNull { row -> row.timeEntry.effectiveDate.securedValue })
        }
    }
    val payTypeWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.pay_type_header_text,
                rows.mapNotNull { row -> row.timeEntry.payType.securedValue })
        }
    }
    val hoursWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.hours_header_text,
                rows.mapNotNull { row -> row.hours })
        }
    }
    val lunchWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.lunch_header_text,
                rows.mapNotNull { row -> row.lunch })
        }
    }
    // Start and stop times get their own columns. Each column is shown only when at least one
    // entry has a non-empty, non-zero value for it.
    val startTimeWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.shift_header_text,
                rows.mapNotNull { row -> row.timeEntry.startTimedate.securedValue })
        }
    }
    val stopTimeWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.shift_header_text,
                rows.mapNotNull { row -> row.timeEntry.stopTimedate.securedValue })
        }
    }
    val shiftWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.shift_header_text,
                rows.mapNotNull { row -> row.timeEntry.shiftType.securedValue })
        }
    }
    val totalWidth by remember(rows) {
        derivedStateOf {
            (dateWidth ?: 0.dp) + (payTypeWidth
                ?: 0.dp) + (hoursWidth ?: 0.dp) + (lunchWidth ?: 0.dp) +
                    (startTimeWidth ?: 0.dp) + (stopTimeWidth ?: 0.dp) + (shiftWidth ?: 0.dp)
        }
    }
    LazyColumn(
        Modifier.wrapContentWidth(), rememberLazyListState()
    ) {
        stickyHeader {
            GridRow(true, listOfNotNull(
                if (dateWidth != null) stringResource(R.string.eff_date_header_text) else null,
                if (payTypeWidth != null) stringResource(R.string.pay_type_header_text) else null,
                if (hoursWidth != null) stringResource(R.string.hours_header_text) else null,
                if (lunchWidth != null) stringResource(R.string.lunch_header_text) else null,
                if (startTimeWidth != null) stringResource(R.string.start_header_text) else null,
                if (stopTimeWidth != null) stringResource(R.string.stop_header_text) else null,
                if (shiftWidth != null) stringResource(R.string.shift_header_text) else null,
            ), listOfNotNull(
                dateWidth,
                payTypeWidth,
                hoursWidth,
                lunchWidth,
                startTimeWidth,
                stopTimeWidth,
                shiftWidth
            ), totalWidth)
        }
        // The cells are built with the same checks and in the same order as the header, so text
        // and widths line up by index.
        items(rows) { row ->
            GridRow(false, listOfNotNull(
                if (dateWidth != null) row.timeEntry.effectiveDate.securedValue ?: "" else null,
                if (payTypeWidth != null) row.timeEntry.payType.securedValue ?: "" else null,
                if (hoursWidth != null) row.hours ?: "" else null,
                if (lunchWidth != null) when {
                    row.lunch != null -> row.lunch
                    else -> "-"
                } else null,
                if (startTimeWidth != null) row.timeEntry.startTimedate.securedValue ?: "" else null,
                if (stopTimeWidth != null) row.timeEntry.stopTimedate.securedValue ?: "" else null,
                if (shiftWidth != null) when {
                    // A missing shift type shows "-". Missing start and stop times show an empty
                    // cell.
                    row.timeEntry.shiftType.securedValue != null -> row.timeEntry.shiftType.securedValue
                    else -> "-"
                } else null,
            ), listOfNotNull(
                dateWidth,
                payTypeWidth,
                hoursWidth,
                lunchWidth,
                startTimeWidth,
                stopTimeWidth,
                shiftWidth
            ), totalWidth, onClick = { onDetailRowClicked(row) })
        }
    }
}

/**
 * The same column pattern for punches. The type label is looked up from the row's option lists,
 * and the info text comes from the entry with a Context. Both are computed once to measure the
 * column and again for each drawn row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PunchesGrid(
    rows: List<TimePunchRow>,
    onPunchRowClicked: (TimePunchRow) -> Unit
) {
    val context = LocalContext.current
    val actualDateWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.actual_time_date_header_text,
                rows.mapNotNull { row -> row.punchEntry.actualTimedate.securedValue })
        }
    }
    val roundedDateWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.rounded_time_date_header_text,
                rows.mapNotNull { row -> row.punchEntry.roundedTimedate.securedValue })
        }
    }
    // The type column shows the label, not the raw category, and the width is measured from that
    // label.
    val typeWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.punch_type_header_text,
                rows.mapNotNull { row ->
                    row.punchEntry.punchCategoryLabel(row.referenceData.optionLists).securedValue
                })
        }
    }
    val infoWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.info_header_text,
                rows.mapNotNull { row -> row.punchEntry.getInfoField(context) })
        }
    }
    val totalWidth by remember(rows) {
        derivedStateOf {
            (actualDateWidth
                ?: 0.dp) + (roundedDateWidth ?: 0.dp) + (typeWidth ?: 0.dp) + (infoWidth ?: 0.dp)
        }
    }
    LazyColumn(
        Modifier.wrapContentWidth(), rememberLazyListState()
    ) {
        stickyHeader {
            // A column whose values are all empty is hidden, like those of the other grids.
            GridRow(true, listOfNotNull(
                if (actualDateWidth != null) stringResource(R.string.actual_time_date_header_text) else null,
                if (roundedDateWidth != null) stringResource(R.string.rounded_time_date_header_text) else null,
                if (typeWidth != null) stringResource(R.string.punch_type_header_text) else null,
                if (infoWidth != null) stringResource(R.string.info_header_text) else null,
            ), listOfNotNull(actualDateWidth, roundedDateWidth, typeWidth, infoWidth), totalWidth)
        }
        // Each row is clickable, and the click passes the punch row to the callback.
        items(rows) { row ->
            GridRow(false, listOfNotNull(
                if (actualDateWidth != null) row.punchEntry.actualTimedate.securedValue ?: "" else null,
                if (roundedDateWidth != null) row.punchEntry.roundedTimedate.securedValue ?: "" else null,
                if (typeWidth != null) row.punchEntry.punchCategoryLabel(row.referenceData.optionLists).securedValue ?: "" else null,
                if (infoWidth != null) row.punchEntry.getInfoField(context) ?: "" else null
            ), listOfNotNull(actualDateWidth, roundedDateWidth, typeWidth, infoWidth), totalWidth, onClick = { onPunchRowClicked(row) })
        }
    }
}

/**
 * The same pattern with date, pay type label and hours. The hours column is right-aligned through
 * highlightIndices.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun HoursGrid(
    rows: List<TimeHourRow>,
    onHourRowClicked: (TimeHourRow) -> Unit
) {
    val context = LocalContext.current
    val dateWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.eff_date_header_text,
                rows.mapNotNull { row -> row.hourEntry.effectiveDate.securedValue })
        }
    }
    val typeWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.pay_type_header_text,
                rows.mapNotNull { row ->
                    row.hourEntry.payTypeLabel(row.referenceData.optionLists).securedValue
                })
        }
    }
    val hoursWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.hours_header_text,
                rows.mapNotNull { row -> row.hours })
        }
    }
    val totalWidth by remember(rows) {
        derivedStateOf {
            (dateWidth ?: 0.dp) + (typeWidth ?: 0.dp) + (hoursWidth ?: 0.dp)
        }
    }
    LazyColumn(
        Modifier.wrapContentWidth(), rememberLazyListState()
    ) {
        stickyHeader {
            GridRow(true, listOfNotNull(
                if (dateWidth != null) stringResource(R.string.eff_date_header_text) else null,
                if (typeWidth != null) stringResource(R.string.pay_type_header_text) else null,
                if (hoursWidth != null) stringResource(R.string.hours_header_text) else null,
            ), listOfNotNull(dateWidth, typeWidth, hoursWidth), totalWidth)
        }
        // The hours column's index equals the number of visible columns before it. For example,
        // with the date hidden and the type shown, that index is 1.
        items(rows) { row ->
            GridRow(false, listOfNotNull(
                if (dateWidth != null) row.hourEntry.effectiveDate.securedValue ?: "" else null,
                if (typeWidth != null) row.hourEntry.payTypeLabel(row.referenceData.optionLists).securedValue ?: "" else null,
                if (hoursWidth != null) row.hours ?: "" else null
            ), listOfNotNull(dateWidth, typeWidth, hoursWidth), totalWidth, highlightIndices = listOf(listOfNotNull(dateWidth, typeWidth).size), onClick = { onHourRowClicked(row) })
        }
    }
}

/**
 * The same pattern with date, amount and pay type label. The amount column is right-aligned only
 * when it is visible.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DollarsGrid(
    rows: List<TimeDollarRow>,
    onDollarRowClicked: (TimeDollarRow) -> Unit
) {
    val context = LocalContext.current
    val dateWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.eff_date_header_text,
                rows.mapNotNull { row -> row.dollarEntry.effectiveDate.securedValue })
        }
    }
    val dollarsWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.dollars_header_text,
                rows.mapNotNull { row -> row.dollarEntry.amount.securedValue })
        }
    }
    val typeWidth by remember(rows) {
        derivedStateOf {
            measureLongest(
                context,
                R.string.pay_type_header_text,
                rows.mapNotNull { row ->
                    row.dollarEntry.payTypeLabel(row.referenceData.optionLists).securedValue
                })
        }
    }
    val totalWidth by remember(rows) {
        derivedStateOf {
            (dateWidth ?: 0.dp) + (dollarsWidth ?: 0.dp) + (typeWidth ?: 0.dp)
        }
    }
    LazyColumn(
        Modifier.wrapContentWidth(), rememberLazyListState()
    ) {
        stickyHeader {
            GridRow(true, listOfNotNull(
                if (dateWidth != null) stringResource(R.string.eff_date_header_text) else null,
                if (dollarsWidth != null) stringResource(R.string.dollars_header_text) else null,
                if (typeWidth != null) stringResource(R.string.pay_type_header_text) else null,
            ), listOfNotNull(dateWidth, dollarsWidth, typeWidth), totalWidth)
        }
        // Without an amount column no index is right-aligned. With one, its index is 0 or 1,
        // depending on whether the date column is shown.
        items(rows) { row ->
            GridRow(false, listOfNotNull(
                if (dateWidth != null) row.dollarEntry.effectiveDate.securedValue ?: "" else null,
                if (dollarsWidth != null) row.dollarEntry.amount.securedValue ?: "" else null,
                if (typeWidth != null) row.dollarEntry.payTypeLabel(row.referenceData.optionLists).securedValue ?: "" else null
            ), listOfNotNull(dateWidth, dollarsWidth, typeWidth), totalWidth, highlightIndices = if (dollarsWidth != null) listOf(listOfNotNull(dateWidth).size) else emptyList(), onClick = { onDollarRowClicked(row) })
        }
    }
}

/**
 * Draws one 48dp line of cells, clickable when onClick is given. textList and widthList must have
 * the same length, because each text is paired with the width at its index.
 */
@Composable
internal fun GridRow(
    selected: Boolean,
    textList: List<String?>,
    widthList: List<Dp?>,
    totalWidth: Dp,
    highlighted: Boolean = false,
    highlightIndices: List<Int> = emptyList(),
    onClick: (() -> Unit)? = null
) {
    val configuration = LocalConfiguration.current
    // The usable width is the screen width minus the 16dp start spacer.
    val maxDpWidth = Dp(configuration.screenWidthDp.toFloat() - 16f)
    Column(modifier = Modifier
        .width(IntrinsicSize.Min)
        .height(48.dp)
        .background(colorWhite)
        .then(
            when {
                // Only clickable rows get a click handler and its ripple. Header rows pass no
                // onClick.
                onClick != null -> Modifier.clickable {
                    onClick()
                }
                else -> Modifier
            })) {
        // The row takes the space above the divider.
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.width(16.dp))
            textList.forEachIndexed { index, text ->
                // Columns without a measured width are hidden
                val elementWidth = widthList[index] ?: return@forEachIndexed
                // Narrow grids are stretched proportionally to fill the screen width
                val percentageWidth =
                    if (totalWidth < maxDpWidth) maxDpWidth * (elementWidth / totalWidth) else elementWidth
                // toMove is how much the column was stretched. For example, on a 360dp screen the
                // limit is 344dp, so with a total of 172dp an 86dp column becomes 344 × 86 / 172 =
                // 172dp and toMove is 86dp.
                val toMove = percentageWidth - elementWidth
                // For a highlighted index, the end padding of toMove plus 15dp, together with end
                // alignment, makes the text end 101dp before the cell's right edge in the example
                // above. When no stretching happens, toMove is 0 and only the 15dp remains.
                Text(
                    text = text ?: "",
                    modifier = Modifier
                        .width(percentageWidth)
                        .padding(end = if (index in highlightIndices) toMove + 15.dp else 0.dp), color = when {
                        // Red takes priority. Otherwise the first cell of a clickable row is blue,
                        // and every other cell uses the default text colour.
                        highlighted -> colorRed
                        index == 0 && onClick != null -> colorBlueSecondary
                        else -> textDefault
                    }, style = if (selected) MaterialTheme.typography.subtitle2.copy(fontSize = GridColumnTextSize) else MaterialTheme.typography.body2.copy(fontSize = GridColumnTextSize), textAlign = if (index in highlightIndices) TextAlign.End else TextAlign.Start
                )
            }
        }
        // A grey divider is drawn under every line, header included.
        Divider(color = backgroundGrey)
    }
}

// Returns null when every value is empty or zero, so that the column can be hidden
private fun measureLongest(
    context: Context,
    @StringRes headerRes: Int,
    contentList: List<String>?
): Dp? {
    // For example, a column of ["0h", "", "0.00"] is hidden, but ["0h", "7.5"] is measured.
    if (contentList.isNullOrEmpty() || contentList.all { s ->
            s.isEmpty() || s == "0h" || s.toDoubleOrNull() == 0.0
        }) return null
    // The header text is included, so a column is never narrower than its header. The longest
    // string is chosen by character count, and the first one wins a tie.
    val longest = (contentList + context.getString(headerRes)).maxByOrNull(String::length) ?: return null
    // Text is measured in the bold font at the grid text size scaled by the system's
    // scaledDensity, so the result is in pixels.
    val paint = TextPaint().apply {
        textSize =
            GridColumnTextSize.value * Resources.getSystem().displayMetrics.scaledDensity
        typeface = ResourcesCompat.getFont(context, R.font.noto_sans_bold)
    }
    // Pixels are turned back into dp and 16dp of spacing is added. For example, 240px at density 3
    // gives 80dp + 16dp = 96dp.
    return (paint.measureText(longest) / Resources.getSystem().displayMetrics.density).dp + 16.dp
}

/**
 * The tab's item in the bottom bar, selected when it is the tab shown.
 */
@Composable
private fun RowScope.bottomNavigationItem(tab: TimesheetTab, selectedTab: TimesheetTab, onClick: (TimesheetTab) -> Unit) =
    BottomNavigationItem(
        selected = tab == selectedTab,
        onClick = { onClick(tab) },
        icon = { Icon(painterResource(tab.icon), contentDescription = null) },
        label = { Text(stringResource(tab.label), fontSize = 10.sp) },
        selectedContentColor = colorBlueSecondary,
        unselectedContentColor = textDefault
    )
