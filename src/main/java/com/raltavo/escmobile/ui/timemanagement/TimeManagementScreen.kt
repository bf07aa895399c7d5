/*
 * Builds the supervisor time-management screen in Jetpack Compose: a pay-group selector,
 * unapproved and approved tabs, and an employee grid that scrolls sideways, with row selection,
 * mass approve or unapprove, and load progress shown in a snackbar. TimeManagementScreen reads its
 * state from TimeManagementViewModel and forwards load results through onLoadData. Once data
 * exists, it hosts two navigation routes whose content comes from TimeManagementRouteContent and
 * TimesheetRouteContent. TimeManagementContent reacts to the action field of TimeManagementData:
 * any action other than NoAction updates the snackbar or dialogs and then normally calls
 * onActionTaken. EmployeeGridHeader and EmployeeGridRow take their column widths from dimension
 * resources and stretch them with finalWidth, so the grid fills any screen wider than the columns.
 */
package com.raltavo.escmobile.ui.timemanagement

import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.times
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timemanagement.Employee
import com.raltavo.escmobile.model.timemanagement.LoadType
import com.raltavo.escmobile.model.timemanagement.PayGroup
import com.raltavo.escmobile.model.timemanagement.SupervisorAccess
import com.raltavo.escmobile.model.timemanagement.TimeManagementAction
import com.raltavo.escmobile.model.timemanagement.TimeManagementData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.ErrorFooter
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.buttonGreyLightest
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.colorYellow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Route names for the two NavHost destinations; the start destination is the time-management list.
 */
private const val TimeManagementRoute = "TimeManagementRoute"
private const val TimesheetRoute = "TimesheetRoute"
/**
 * Tab positions in R.array.time_entry_supervisor_tabs: index 0 is treated as the unapproved list,
 * and index 1 as the approved list.
 */
private const val UnapprovedTabIndex = 0
private const val ApprovedTabIndex = 1

@Composable
fun TimeManagementScreen(storeOwner: ViewModelStoreOwner,
                         viewModelFactory: ViewModelProvider.Factory,
                         setBackAction: (BackAction?) -> Unit,
                         onLoadData: (LoadData) -> Unit,
                         tracker: Tracker) {
    val context = LocalContext.current
    val navController = rememberNavController()
    // The view model comes from storeOwner with the given factory, not from a NavHost back-stack
    // entry, so both destinations below are handed this same instance.
    val viewModel = viewModel<TimeManagementViewModel>(storeOwner, null, viewModelFactory)
    val state = viewModel.state

    // rememberSaveable keeps the chosen tab across configuration changes; the MutableState itself
    // is passed on so the route content can read and change it.
    var selectedTabIndex = rememberSaveable { mutableStateOf(UnapprovedTabIndex) }

    // Reruns whenever state.loadData changes. An info message is forwarded as LoadData.Info,
    // falling back to the generic retrieval-error string when it has no resource; otherwise
    // loadData is forwarded unchanged. The info is then cleared on the view model.
    LaunchedEffect(state.loadData) {
        state.loadData.info?.let { info ->
            onLoadData(LoadData.Info(message = info.message, messageRes = info.messageRes ?: R.string.error_retrieving_info_text))
        } ?: onLoadData(state.loadData)
        viewModel.clearInfo()
    }

    // Keyed on Unit, so the screen view is tracked once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        tracker.trackScreenView("Time Management")
    }

    // Nothing is drawn until the view model holds data; the NavHost and both routes are composed
    // only while state.data is non-null.
    state.data?.let { timeManagementData ->
        NavHost(navController, startDestination = TimeManagementRoute, modifier = Modifier.fillMaxSize()) {
            composable(route = TimeManagementRoute) {
                // The route helper returns the destination content, which is invoked here with the
                // destination's receiver scope and its back-stack entry.
                TimeManagementRouteContent(setBackAction, state, viewModel, onLoadData, selectedTabIndex, tracker, navController)(this, it)
            }
            composable(route = TimesheetRoute) {
                TimesheetRouteContent(state, viewModelFactory, onLoadData, tracker, setBackAction, context, navController, viewModel)(this, it)
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TimeManagementContent(data: TimeManagementData,
                          selectedTabIndex: Int,
                          onTabSelected: (Int) -> Unit,
                          onPayGroupSelected: (PayGroup) -> Unit,
                          onSwipedToRefresh: () -> Unit,
                          onAllEmployeesSelected: (Boolean, Boolean) -> Unit,
                          onEmployeeSelected: (Boolean, Employee) -> Unit,
                          onEmployeeClicked: (Employee) -> Unit,
                          onActionTaken: () -> Unit,
                          onMassApproveEmployees: (LoadType, List<Employee>) -> Unit,
                          trackOnApprovalActionFinished: (LoadType, Boolean, Int) -> Unit) {
    // Holds the tab lists, the progress snackbar and three dialogs; every callback passed in is
    // the caller's way to change data, which comes back through a new data value.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Text of the progress snackbar, kept apart from the snackbar so later progress updates change
    // the shown text without showing a new snackbar.
    val loadingSnackbarText = remember { mutableStateOf("") }

    // The literal 0 here means the same as UnapprovedTabIndex.
    val approvalList = if (selectedTabIndex == 0) data.unapprovedEmployees else data.approvedEmployees
    // Each tab has its own list state, so switching tabs keeps each list's scroll position.
    val scrollStateUnapproved = rememberLazyListState()
    val scrollStateApproved = rememberLazyListState()
    // Dialog flags: a string resource id for the result dialog and the error text for the employee
    // dialog, where null means the dialog is hidden.
    val showApprovalConfirmationDialog = remember { mutableStateOf(false) }
    val showApprovalResultDialog = remember { mutableStateOf<Int?>(null) }
    val showEmployeeErrorDialog = remember { mutableStateOf<String?>(null) }

    // Keyed on data.action, so a new action cancels any run still in progress, including one
    // waiting in the delay below.
    LaunchedEffect(data.action) {
        when (val action = data.action) {
            TimeManagementAction.NoAction -> return@LaunchedEffect
            // Clears the snackbar and its text after a failed load, then reports the action as
            // handled.
            TimeManagementAction.HideLoadingProgressUponError -> {
                snackbarHostState.currentSnackbarData?.dismiss()
                loadingSnackbarText.value = ""
                onActionTaken()
                return@LaunchedEffect
            }
            is TimeManagementAction.ShowLoadingProgress -> {
                // Picks the progress wording by load type; Refresh and Generic share the loading
                // text. For example, Approval with loaded 3 and total 10 formats
                // approving_x_out_of_y_text with 3 and 10.
                val textRes = when (action.loadType) {
                    LoadType.Refresh -> R.string.loading_x_out_of_y_text
                    LoadType.Generic -> R.string.loading_x_out_of_y_text
                    LoadType.Approval -> R.string.approving_x_out_of_y_text
                    LoadType.Unapproval -> R.string.unapproving_x_out_of_y_text
                }
                loadingSnackbarText.value = context.getString(textRes, action.loaded, action.total)
                // showSnackbar with an indefinite duration suspends until the snackbar is
                // dismissed, so it runs in a separate coroutine on the remembered scope; that
                // keeps this effect from blocking, and the snackbar outlives the effect when the
                // action changes. A snackbar already on screen only gets its text updated.
                if (snackbarHostState.currentSnackbarData == null) {
                    coroutineScope.launch {
                        snackbarHostState.TimeManagementLoadingSnackbar(loadingSnackbarText)
                    }
                }

                // A finished approval run picks the error or success result dialog and reports the
                // load type, whether errors occurred and the total count to the tracker callback.
                if (action.shouldNotifyApprovalResult) {
                    showApprovalResultDialog.value = if (action.withApprovalErrors) {
                        R.string.approval_action_error_result_text
                    } else {
                        R.string.approval_action_success_result_text
                    }

                    trackOnApprovalActionFinished(action.loadType, action.withApprovalErrors, action.total)
                }

                // While loading is still in progress, the snackbar stays up and only the action is
                // acknowledged.
                if (!action.shouldDismissLoading) {
                    onActionTaken()
                    return@LaunchedEffect
                }

                // Keeps the final progress text on screen for 500 ms before dismissing it; if a
                // new action arrives during the wait, this run is cancelled and the snackbar
                // stays.
                delay(500)
                snackbarHostState.currentSnackbarData?.dismiss()
                loadingSnackbarText.value = ""
                onActionTaken()
            }
        }
    }

    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundGrey)
        ) {
            // Choosing the pay group that is already selected is ignored, so no reload is
            // requested.
            TimeManagementTopSelector(
                data.payGroupList,
                data.selectedPayGroup,
                onPayGroupSelected = { payGroup ->
                    if (payGroup != data.selectedPayGroup) {
                        onPayGroupSelected(payGroup)
                    }
                }
            )

            // The indicator reads tabPositions[selectedTabIndex], so the selected index must lie
            // within the number of titles in the string array.
            TabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier.heightIn(min = dimensionResource(R.dimen.app_bar_height)),
                backgroundColor = colorBlue,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                        height = 4.dp,
                        color = colorBlueLight
                    )
                },
                divider = { timeManagementTabDivider() }
            ) {
                stringArrayResource(R.array.time_entry_supervisor_tabs).forEachIndexed { index, title ->
                    Tab(
                        selected = (selectedTabIndex == index),
                        onClick = { onTabSelected(index) },
                        text = { TimeManagementTabLabel(selectedTabIndex, index, title) }
                    )
                }
            }

            // isRefreshing is always false, so the pull indicator never stays visible; progress
            // shows in the snackbar instead. Swiping is disabled while any snackbar is shown,
            // which blocks a refresh during a running load.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = false),
                onRefresh = onSwipedToRefresh,
                swipeEnabled = snackbarHostState.currentSnackbarData == null
            ) {
                Column {
                    // The "no employees" footer is hidden while a snackbar is shown, so an empty
                    // list during loading shows no message.
                    if (snackbarHostState.currentSnackbarData == null &&
                        ((selectedTabIndex == UnapprovedTabIndex && data.unapprovedEmployees.isEmpty()) ||
                                (selectedTabIndex == ApprovedTabIndex && data.approvedEmployees.isEmpty()))) {
                        ErrorFooter(stringResource(R.string.no_employee_information_found_text))
                    }

                    // The approve or unapprove button shows only when the supervisor's access
                    // allows that tab's action and the tab has employees. It is enabled once at
                    // least one employee is selected, so the confirmation dialog normally opens
                    // with one or more selected.
                    if ((selectedTabIndex == UnapprovedTabIndex && data.access.canApprove && data.unapprovedEmployees.isNotEmpty()) ||
                        (selectedTabIndex == ApprovedTabIndex && data.access.canUnapprove && data.approvedEmployees.isNotEmpty())) {
                        ActionButton(
                            modifier = Modifier
                                .background(colorWhite)
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .fillMaxWidth()
                                .height(40.dp),
                            text = stringResource(if (selectedTabIndex == 0) R.string.approve_button_text else R.string.unapprove_button_text),
                            backgroundColor = buttonOrange,
                            enabled = if (selectedTabIndex == 0) {
                                data.unapprovedEmployees.any { employee -> employee.selected }
                            } else {
                                data.approvedEmployees.any { employee -> employee.selected }
                            },
                            onClick = { showApprovalConfirmationDialog.value = true }
                        )
                    }

                    if ((selectedTabIndex == UnapprovedTabIndex && data.unapprovedEmployees.isNotEmpty()) ||
                        (selectedTabIndex == ApprovedTabIndex && data.approvedEmployees.isNotEmpty())) {
                        // The grid can be wider than the screen, so the whole LazyColumn sits in a
                        // horizontally scrolling box and the header scrolls sideways together with
                        // the rows.
                        Box(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                            LazyColumn(modifier = Modifier.wrapContentWidth(),
                                state = if (selectedTabIndex == 0) scrollStateUnapproved else scrollStateApproved) {
                                // The header stays pinned at the top while rows scroll vertically.
                                stickyHeader {
                                    EmployeeStickyHeader(data, selectedTabIndex, approvalList, onAllEmployeesSelected)
                                }

                                items(approvalList.size) { index ->
                                    EmployeeItem(approvalList, data,
                                        onEmployeeSelected,
                                        onEmployeeClicked,
                                        showEmployeeErrorDialog,
                                        index)
                                }
                            }
                        }
                    } else {
                        // Empty scrollable filler so swipe-to-refresh still works without a list
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())) {}
                    }
                }
            }
        }

        SnackbarHost(
            modifier = Modifier.align(Alignment.BottomCenter),
            hostState = snackbarHostState,
            snackbar = {
                Snackbar(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                    backgroundColor = colorBlueLight,
                    content = { LoadingSnackbarText(loadingSnackbarText) }
                )
            }
        )
    }

    // The selected employees are taken from the current tab each time the dialog recomposes. With
    // exactly one selected, the message names that employee; with, say, three selected, it uses
    // the plural text with the count 3.
    if (showApprovalConfirmationDialog.value) {
        val selectedEmployees =
            if (selectedTabIndex == UnapprovedTabIndex) {
                data.unapprovedEmployees
            } else {
                data.approvedEmployees
            }.filter { employee -> employee.selected }

        val approvalText = if (selectedTabIndex == UnapprovedTabIndex) {
            if (selectedEmployees.size == 1) {
                stringResource(R.string.approve_time_for_single_text, selectedEmployees.first().name)
            } else {
                stringResource(R.string.approve_time_for_multiple_text, selectedEmployees.size)
            }
        } else {
            if (selectedEmployees.size == 1) {
                stringResource(R.string.unapprove_time_for_single_text, selectedEmployees.first().name)
            } else {
                stringResource(R.string.unapprove_time_for_multiple_text, selectedEmployees.size)
            }
        }

        // Confirming starts the bulk action with Approval on the unapproved tab and Unapproval on
        // the approved tab, passing the selected employees.
        ConfirmationDialog(message = approvalText,
            positiveText = stringResource(R.string.yes_btn_text),
            onPositiveClicked = { onMassApproveEmployees(
                if (selectedTabIndex == UnapprovedTabIndex) LoadType.Approval else LoadType.Unapproval,
                selectedEmployees
            ) },
            negativeText = stringResource(R.string.no_btn_text),
            dismissCallback = { showApprovalConfirmationDialog.value = false }
        )
    }

    // The result dialog holds a string resource id; OK does nothing beyond dismissing, which
    // resets the id to null.
    showApprovalResultDialog.value?.let { approvalTextRes ->
        ConfirmationDialog(message = stringResource(approvalTextRes),
            positiveText = stringResource(R.string.ok_btn_text),
            onPositiveClicked = {},
            dismissCallback = { showApprovalResultDialog.value = null }
        )
    }

    // The error text comes from an employee row's error icon through EmployeeItem.
    showEmployeeErrorDialog.value?.let { errorText ->
        ConfirmationDialog(message = errorText,
            positiveText = stringResource(R.string.ok_btn_text),
            onPositiveClicked = {},
            dismissCallback = { showEmployeeErrorDialog.value = null }
        )
    }
}

@Composable
private fun TimeManagementTopSelector(payGroups: List<PayGroup>, selectedPayGroup: PayGroup, onPayGroupSelected: (PayGroup) -> Unit) {
    // A transition state rather than a plain boolean, so the popup can animate both in and out.
    val shouldOpenMenuState = remember { MutableTransitionState(false) }

    // The bar opens the menu only when there is more than one pay group; the dropdown arrow
    // follows the same rule.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.app_bar_height))
        .background(MaterialTheme.colors.primary)
        .clickable(enabled = payGroups.size > 1) { shouldOpenMenuState.targetState = true },
        verticalAlignment = CenterVertically) {
        // Two lines in one Text: the pay group name in bold, then its pay period at 0.8 of the
        // font size.
        Text(text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("${selectedPayGroup.name}\n") }
            withStyle(style = SpanStyle(fontSize = 0.8.em)) { append(selectedPayGroup.payPeriod) }
        }, modifier = Modifier
            .padding(start = 16.dp)
            .weight(1f),
            color = colorWhite,
            style = MaterialTheme.typography.subtitle1)
        if (payGroups.size > 1) {
            Icon(Icons.Filled.ArrowDropDown, contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .size(35.dp),
                tint = colorWhite)
        }
    }

    // currentState stays true until the closing animation ends, so the popup remains composed
    // while it fades and shrinks after targetState turns false.
    if (shouldOpenMenuState.currentState || shouldOpenMenuState.targetState) {
        Popup(alignment = Alignment.TopEnd,
            onDismissRequest = { shouldOpenMenuState.targetState = false },
            properties = PopupProperties(usePlatformDefaultWidth = true)) {
            val scrollState = rememberLazyListState()
            // When the popup opens, the list scrolls only if the selected group is outside the
            // visible items. For example, with items 0 to 4 visible and the selection at 7, 7 >= 0
            // + 5, so it scrolls to max(0, 7 - 4) = 3, leaving 7 as the last visible item. An
            // index of -1 from indexOf matches neither branch, and no scroll happens while no
            // items are laid out.
            LaunchedEffect(Unit) {
                val selectedIndex = payGroups.indexOf(selectedPayGroup)
                scrollState.layoutInfo.visibleItemsInfo.firstOrNull()?.let { visibleItem ->
                    if (selectedIndex in 0 until visibleItem.index) {
                        scrollState.scrollToItem(selectedIndex)
                    } else if (selectedIndex >= visibleItem.index + scrollState.layoutInfo.visibleItemsInfo.size) {
                        scrollState.scrollToItem(maxOf(0, selectedIndex - (scrollState.layoutInfo.visibleItemsInfo.size - 1)))
                    }
                }
            }
            val transition = updateTransition(shouldOpenMenuState, label = "PopupMenu")
            // Opening animates scale from 0.8 to 1 and alpha from 0 to 1; closing reverses both,
            // using the specs from topSelectorScaleSpec and topSelectorAlphaSpec.
            val scale by transition.animateFloat(
                transitionSpec = { topSelectorScaleSpec(this) },
                label = "PopupMenu.scale") { state ->
                if (state) 1f else 0.8f
            }
            val alpha by transition.animateFloat(
                transitionSpec = { topSelectorAlphaSpec(this) },
                label = "PopupMenu.alpha") { state ->
                if (state) 1f else 0f
            }

            Card(modifier = Modifier.graphicsLayer { scaleX = scale
                                                             scaleY = scale
                                                             this.alpha = alpha }, elevation = 8.dp) {
                PayGroupDropdownList(scrollState, payGroups, onPayGroupSelected, shouldOpenMenuState)
            }
        }
    }
}

@Composable
internal fun EmployeeGridHeader(access: SupervisorAccess, hasCheckbox: Boolean, allSelected: Boolean,
                       onAllSelected: (Boolean) -> Unit) {
    // Usable width: the screen width in dp minus 24 dp, compared with the column total to decide
    // whether columns stretch.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp - 24.dp

    val checkboxWidth =  dimensionResource(R.dimen.sup_list_checkbox_width)
    // With the employee-approval column hidden, name and total use the row item widths, so the
    // header columns line up with the rows; otherwise the header widths apply.
    val nameWidth = dimensionResource(if (access.employeeApprovalDisabled) R.dimen.sup_list_name_item_width else R.dimen.sup_list_name_header_width)
    val empAppWidth = if (!access.employeeApprovalDisabled) dimensionResource(R.dimen.sup_list_emp_app_header_width) else null
    val totalWidth = dimensionResource(if (access.employeeApprovalDisabled) R.dimen.sup_list_total_item_width else R.dimen.sup_list_total_header_width)
    val dollarsWidth = if (!access.dollarsDisabled) dimensionResource(R.dimen.sup_list_dollars_width) else null
    // Sum of the visible column widths, with hidden columns counted as 0 dp. It is remembered with
    // no keys, so it keeps the widths read on first composition.
    val totalComputedWidth: State<Dp> = remember { derivedStateOf { (checkboxWidth + nameWidth + (empAppWidth ?: 0.dp) + totalWidth + (dollarsWidth ?: 0.dp)) } }

    Column(modifier = Modifier
        .width(IntrinsicSize.Min)
        .height(64.dp)
        .background(colorWhite)) {
        Row(modifier = Modifier
            .padding(end = 16.dp)
            .weight(1f),
            verticalAlignment = CenterVertically) {
            // Without a checkbox, a spacer takes the checkbox's place; the extra 8 dp matches the
            // toggle button's 4 dp of padding on each side, keeping the header aligned with the
            // row icons.
            if (hasCheckbox) {
                IconToggleButton(checked = allSelected,
                    onCheckedChange = { selected -> onAllSelected(selected) },
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .width(finalWidth(checkboxWidth, totalComputedWidth.value, screenWidth))) {
                    Icon(imageVector = if (allSelected) Icons.Filled.CheckCircle else Icons.Outlined.Circle,
                        contentDescription = null,
                        tint = if (allSelected) colorBlueLight else colorGreyLight)
                }
            } else {
                // spacer to fill the checkbox space
                Spacer(Modifier.width(finalWidth(checkboxWidth, totalComputedWidth.value, screenWidth) + 8.dp))
            }
            Text(modifier = Modifier.width(finalWidth(nameWidth, totalComputedWidth.value, screenWidth)),
                text = stringResource(R.string.name_header_text),
                style = MaterialTheme.typography.subtitle2)
            if (empAppWidth != null) {
                Text(modifier = Modifier.width(finalWidth(empAppWidth, totalComputedWidth.value, screenWidth)),
                    text = stringResource(R.string.employee_approved_header_text),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle2)
            }
            Text(modifier = Modifier.width(finalWidth(totalWidth, totalComputedWidth.value, screenWidth)),
                text = stringResource(R.string.total_header_text),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.subtitle2)
            if (dollarsWidth != null) {
                Text(modifier = Modifier.width(finalWidth(dollarsWidth, totalComputedWidth.value, screenWidth)),
                    text = stringResource(R.string.dollars_header_text),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.subtitle2)
            }
        }
        Divider(color = backgroundGrey)
    }
}

@Composable
internal fun EmployeeGridRow(
    employee: Employee,
    access: SupervisorAccess,
    onSelected: (Boolean, Employee) -> Unit,
    onErrorIconClicked: (String) -> Unit,
    onRowClicked: (Employee) -> Unit
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp - 24.dp

    val checkboxWidth =  dimensionResource(R.dimen.sup_list_checkbox_width)
    val nameWidth = dimensionResource(R.dimen.sup_list_name_item_width)
    val empAppWidth = if (!access.employeeApprovalDisabled) dimensionResource(R.dimen.sup_list_emp_app_item_width) else null
    val totalWidth = dimensionResource(R.dimen.sup_list_total_item_width)
    val dollarsWidth = if (!access.dollarsDisabled) dimensionResource(R.dimen.sup_list_dollars_width) else null
    val totalComputedWidth: State<Dp> = remember { derivedStateOf { (checkboxWidth + nameWidth + (empAppWidth ?: 0.dp) + totalWidth + (dollarsWidth ?: 0.dp)) } }

    // Requires employee.data to be non-null: the !! throws otherwise. After it, the later
    // employee.data reads in this function are smart-cast to non-null.
    Column(modifier = Modifier
        .width(IntrinsicSize.Min)
        .height(64.dp)
        .background(color = if (employee.data!!.approvalStatus.disabledCheckBoxStatus) { buttonGreyLightest } else { colorWhite })
        .clickable(onClick = remember(employee, onRowClicked) { { onRowClicked(employee) } })) {
        Row(modifier = Modifier.padding(end = 16.dp).weight(1f), verticalAlignment = CenterVertically) {
            // An employee with an approval error shows a plain button that reports the error text
            // instead of the selection toggle, so such a row can't be selected from here.
            if (employee.data.approvalError != null) {
                IconButton(onClick = remember(employee.data.approvalError, onErrorIconClicked) {
                    { onErrorIconClicked(employee.data.approvalError.error) }
                }, modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .width(finalWidth(checkboxWidth, totalComputedWidth.value, screenWidth))) {
                    EmployeeIcon(employee)
                }
            } else {
                // The toggle is disabled when the employee can't be selected, and EmployeeIcon
                // then tints it lighter grey.
                IconToggleButton(
                    checked = employee.selected,
                    onCheckedChange = remember(employee, onSelected) { { selected -> onSelected(selected, employee) } },
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .width(finalWidth(checkboxWidth, totalComputedWidth.value, screenWidth)),
                    enabled = employee.canBeSelected) {
                    EmployeeIcon(employee)
                }
            }

            Column(modifier = Modifier.width(finalWidth(nameWidth, totalComputedWidth.value, screenWidth))) {
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    text = employee.name,
                    color = colorBlueSecondary,
                    maxLines = 2,
                    style = MaterialTheme.typography.body2
                )
                Text(
                    modifier = Modifier.padding(end = 8.dp),
                    text = employee.number,
                    color = colorGreyLight,
                    style = MaterialTheme.typography.caption
                )
            }
            if (empAppWidth != null) {
                // The employee-approved cell is grey when the checkbox is disabled, green when the
                // employee has approved, and red otherwise; its text is yes or no from the same
                // approved flag.
                val color = when {
                    employee.data.approvalStatus.disabledCheckBoxStatus -> colorGreyLight
                    employee.data.approvalStatus.employeeApproved -> colorGreen
                    else -> colorRed
                }
                Text(
                    modifier = Modifier.width(finalWidth(empAppWidth, totalComputedWidth.value, screenWidth)),
                    text = stringResource(if (employee.data.approvalStatus.employeeApproved) R.string.yes_btn_text else R.string.no_btn_text),
                    textAlign = TextAlign.Center,
                    color = color,
                    style = MaterialTheme.typography.body2
                )
            }

            Text(
                modifier = Modifier.width(finalWidth(totalWidth, totalComputedWidth.value, screenWidth)),
                text = employee.data.hours,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body2
            )
            if (dollarsWidth != null) {
                Text(
                    modifier = Modifier.width(finalWidth(dollarsWidth, totalComputedWidth.value, screenWidth)),
                    text = employee.data.dollars,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.body2
                )
            }
        }

        Divider(color = backgroundGrey)
    }
}

@Composable
private fun EmployeeIcon(employee: Employee) {
    // Icons are chosen in order of priority: an approval error first, then the done status, then
    // selection. The tint follows the same order but checks for a row that can't be selected
    // before selection, so a row that can't be selected and isn't done shows a lighter grey.
    Icon(imageVector = when {
        employee.data!!.approvalError != null -> Icons.Filled.Error
        employee.data.approvalStatus.doneCheckBoxStatus -> Icons.Filled.Done
        employee.selected -> Icons.Filled.CheckCircle
        else -> Icons.Outlined.Circle
    },
        contentDescription = null,
        tint = when {
            employee.data.approvalError != null -> colorYellow
            employee.data.approvalStatus.doneCheckBoxStatus -> colorGreen
            !employee.canBeSelected -> colorGreyLighter
            employee.selected -> colorBlueLight
            else -> colorGreyLight
        })
}

/**
 * Stretches a column in proportion to its share of the total when all columns fit on screen. For
 * example, a 120 dp name column in a 240 dp total on a 360 dp width becomes 120 / 240 × 360 = 180
 * dp, so the stretched columns add up to the screen width. When the total is at least the screen
 * width, each column keeps its own width and the grid scrolls sideways.
 */
private fun finalWidth(minimumWidth: Dp, totalWidth: Dp, screenWidth: Dp): Dp {
    // avoid empty space at the end if the static width is smaller than the screen width
    return if (totalWidth < screenWidth) { (minimumWidth / totalWidth) * screenWidth } else { minimumWidth }
}

/** The line under the tabs. */
@Composable
private fun timeManagementTabDivider() = TabRowDefaults.Divider(color = colorBlue)

/** A tab's title, white when selected and lighter otherwise. */
@Composable
private fun TimeManagementTabLabel(selectedTabIndex: Int, index: Int, title: String) =
    Text(text = title, color = if (selectedTabIndex == index) colorWhite else colorGreyLighter)

/** Shows the load progress until it is dismissed; the text is read live from [text]. */
private suspend fun SnackbarHostState.TimeManagementLoadingSnackbar(text: MutableState<String>) {
    // Suspends until the snackbar is dismissed, because the duration is indefinite; the message
    // passed here is only the text at call time.
    showSnackbar(text.value, duration = SnackbarDuration.Indefinite)
}

@Composable
private fun LoadingSnackbarText(text: MutableState<String>) = Text(text = text.value, color = colorWhite)

/**
 * The grid header of the tab's list: its select-all box shows when the tab's action is allowed, and
 * is checked when every selectable employee is selected.
 */
@Composable
private fun EmployeeStickyHeader(
    data: TimeManagementData,
    selectedTabIndex: Int,
    approvalList: List<Employee>,
    onAllEmployeesSelected: (Boolean, Boolean) -> Unit
) {
    // Only selectable employees count toward select-all, and an empty selectable list yields
    // false, because all() on an empty list would otherwise report every employee as selected.
    val selectable = approvalList.filter { it.canBeSelected }
    // The header checkbox follows the tab's access: approval rights on the unapproved tab,
    // unapproval rights on the approved tab. Its callback also reports whether the unapproved tab
    // is the one shown.
    EmployeeGridHeader(
        access = data.access,
        hasCheckbox = if (selectedTabIndex == UnapprovedTabIndex) data.access.canApprove else data.access.canUnapprove,
        allSelected = selectable.isNotEmpty() && selectable.all { it.selected },
        onAllSelected = { onAllEmployeesSelected(it, selectedTabIndex == UnapprovedTabIndex) }
    )
}

/** The employee row at [index]; its error icon opens the error dialog. */
@Composable
private fun EmployeeItem(
    approvalList: List<Employee>,
    data: TimeManagementData,
    onEmployeeSelected: (Boolean, Employee) -> Unit,
    onEmployeeClicked: (Employee) -> Unit,
    showEmployeeErrorDialog: MutableState<String?>,
    index: Int
) = EmployeeGridRow(
    employee = approvalList[index],
    access = data.access,
    onSelected = onEmployeeSelected,
    onErrorIconClicked = { showEmployeeErrorDialog.value = it },
    onRowClicked = onEmployeeClicked
)
