package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EditCalendar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffBalanceMeta
import com.raltavo.escmobile.model.timeoff.TimeOffDateBalance
import com.raltavo.escmobile.model.timeoff.TimeOffRequest
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate
import com.raltavo.escmobile.model.timeoff.TimeOffRequestMeta
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.IconAction
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.theme.buttonBlue
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorLightBlack
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * Builds a time-off request: dates come from a calendar dialog, then recipients and a comment, and
 * local checks run before onSubmit. Leaving with unsaved changes asks for confirmation first.
 */
@Composable
fun TimeOffCreateRequestScreen(
    balancesEnabled: Boolean,
    requestMeta: TimeOffRequestMeta,
    balanceMeta: TimeOffBalanceMeta,
    periodBalances: List<TimeOffDateBalance.TimeOffBalance>,
    onGetDateBalances: (List<TimeOffRequestDate>) -> Unit,
    setBackAction: (action: BackAction) -> Unit,
    setOptionAction: (action: TopBarAction) -> Unit,
    onDismiss: () -> Unit,
    onSubmit: (request: TimeOffRequest) -> Unit,
    tracker: Tracker
) {

    val context = LocalContext.current
    // Filled by calculateRunningBalances, keyed by request date id or by accrual id depending on
    // balanceMeta.isBalanceType3. It stays empty while balances are disabled, so the
    // negative-balance check at submit never fails then.
    val runningBalances = remember { mutableStateListOf<Pair<Int, Double>>() }
    val timeOffRequest = remember {
        // When every listed recipient is required, or only one exists, the user has no choice to
        // make, so those recipients are preselected; otherwise the user picks.
        val recipientUsers =
            if (requestMeta.minRecipients == requestMeta.submitToRecipients.size) {
                requestMeta.submitToRecipients.map { it.value.toInt() } //All submit to recipients
            } else if (requestMeta.submitToRecipients.size == 1) {
                listOf(requestMeta.submitToRecipients.first().value.toInt()) //Only 1 submit-to recipient...
            } else {
                emptyList() //No preselected recipients
            }

        mutableStateOf(
            TimeOffRequest(
                recipientUsers = recipientUsers
            )
        )
    }
    // An empty string means no error is shown.
    val errorMessage = remember { mutableStateOf("") }

    // Starts true so the calendar opens as soon as the screen appears, since the form needs dates
    // first.
    val shouldShowCalendarDialog = remember { mutableStateOf(true) }
    val shouldShowUnsavedChangesDialog = remember { mutableStateOf(false) }
    val selectedRequestDate = remember { mutableStateOf<TimeOffRequestDate?>(null) }

    LaunchedEffect(Unit) {
        tracker.trackScreenView("Time Off Request")
        tracker.trackEvent(
            category = "ITA:TimeOff",
            action = "Scheduling Allowed",
            label = requestMeta.canSchedule.toString()
        )
    }

    // Calculate running balances when periodBalances or timeOffDates changes
    LaunchedEffect(key1 = periodBalances, key2 = timeOffRequest.value.requestDates) {
        // Returning before the clear leaves runningBalances as they were.
        if (!balancesEnabled) return@LaunchedEffect

        // Clear the running balances before calculating new values
        runningBalances.clear()
        val isBalanceType3 = balanceMeta.isBalanceType3
        val requestDates = timeOffRequest.value.requestDates

        // A change to either key restarts this effect, which clears the list and recomputes from
        // scratch. In the type 3 mode this also asks for date balances for the current dates.
        calculateRunningBalances(
            isBalanceType3 = isBalanceType3,
            requestDates = requestDates,
            periodBalances = periodBalances,
            runningBalances = runningBalances,
            onGetAccrualId = { balanceMeta.getAccrualIdByPayTypeCode(it) },
            onGetDateBalances = {
                // Fetch the date balances for the current request dates
                onGetDateBalances(timeOffRequest.value.requestDates)
            },
            onUpdateRunningBalances = {
                runningBalances.addAll(it)
            }
        )
    }

    // Runs after every successful recomposition and re-registers the top bar actions. Their
    // lambdas read state values at click time, so they see the latest request.
    SideEffect {
        setBackAction(
            BackAction(
                title = context.getString(com.raltavo.escmobile.R.string.title_fragment_time_off_new_request),
                onActionClicked = {
                    if (timeOffRequest.value.hasUnsavedChanges) {
                        shouldShowUnsavedChangesDialog.value = true
                    } else {
                        onDismiss()
                    }
                }
            )
        )

        setOptionAction(
            IconAction(
                icon = Icons.Outlined.EditCalendar,
                onActionClicked = { shouldShowCalendarDialog.value = true }
            )
        )
    }

    // With no dates selected, an empty-state prompt replaces the form.
    if (timeOffRequest.value.requestDates.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorWhite)
        ) {
            LazyColumn(
                modifier = Modifier.weight(1f, true)
            ) {
                item {
                    Text(
                        text = stringResource(id = R.string.time_off_request_dialog_header_text),
                        style = MaterialTheme.typography.h6.copy(
                            color = colorLightBlack,
                            fontWeight = FontWeight.Bold,
                        ),
                        modifier = Modifier.padding(16.dp)
                    )
                }

                timeOffRequestDateItems(
                    requestDates = timeOffRequest.value.requestDates,
                    tracker = tracker,
                    timeOffRequestDelegate = timeOffRequest,
                    shouldShowCalendarDialogDelegate = shouldShowCalendarDialog,
                    selectedRequestDateDelegate = selectedRequestDate,
                    requestMeta = requestMeta,
                    balanceMeta = balanceMeta,
                    runningBalances = runningBalances
                )
            }

            Surface(
                modifier = Modifier.fillMaxWidth(),
                elevation = 16.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    // Only a non-empty message is rendered, with a gap below it.
                    errorMessage.value
                        .ifEmpty { null }
                        ?.let {
                            Text(
                                text = it,
                                style = MaterialTheme.typography.body2.copy(
                                    color = colorRed
                                )
                            )

                            Spacer(modifier = Modifier.height(8.dp))
                        }

                    TimeOffRecipientSelector(
                        label = stringResource(id = R.string.time_off_submit_to_text),
                        recipients = requestMeta.submitToRecipients,
                        defaultRecipientSelection = timeOffRequest.value.recipientUsers,
                        singleSelection = requestMeta.singleRecipientSelection,
                        totalCount = requestMeta.minRecipients,
                        maxSelections = requestMeta.maxRecipients,
                        onRecipientSelected = {
                            timeOffRequest.value =
                                timeOffRequest.value.copy(recipientUsers = it)
                        }
                    )

                    // Grows from 80 dp up to twice the default text field height; input is capped
                    // at 2000 characters.
                    InputTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 80.dp, max = TextFieldDefaults.MinHeight.times(2)),
                        input = timeOffRequest.value.comment,
                        label = stringResource(id = R.string.comment_text),
                        singleLine = false,
                        maxLength = 2000,
                        onInputChange = {
                            timeOffRequest.value =
                                timeOffRequest.value.copy(comment = it)
                        }
                    )

                    // Checks run in a fixed order and only the first failure is shown: a negative
                    // running balance (only when allowNegativeBalance is 0), no recipient, fewer
                    // than minRecipients (for example 1 selected of 2 required), then no dates. An
                    // empty message means the request is submitted.
                    ActionButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        text = stringResource(id = R.string.time_off_submit_text),
                        backgroundColor = buttonOrange,
                        onClick = {
                            val hasNegativeBalance =
                                balanceMeta.allowNegativeBalance == 0 && runningBalances.any { it.second < 0 }
                            errorMessage.value =
                                if (hasNegativeBalance) {
                                    context.getString(R.string.time_off_negative_balance_error_text)
                                } else if (timeOffRequest.value.recipientUsers.isEmpty()) {
                                    context.getString(R.string.time_off_select_recipient_error_text)
                                } else if (timeOffRequest.value.recipientUsers.size < requestMeta.minRecipients) {
                                    context.resources.getQuantityString(
                                        R.plurals.recipient_selection_error,
                                        requestMeta.minRecipients,
                                        requestMeta.minRecipients
                                    )
                                } else if (timeOffRequest.value.requestDates.isEmpty()) {
                                    context.getString(R.string.calendar_no_selections_text)
                                } else {
                                    ""
                                }

                            if (errorMessage.value.isNotEmpty()) {
                                // A failed attempt is tracked with the shown message text in its
                                // label, and nothing is submitted.
                                tracker.trackEvent(
                                    category = "ITA:TimeOff",
                                    action = "Submit",
                                    label = "Fail: ${errorMessage.value}"
                                )
                            } else {
                                onSubmit(timeOffRequest.value)
                            }
                        }
                    )
                }
            }
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .background(color = colorWhite),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.calendar_blob),
                contentDescription = null
            )

            Spacer(
                modifier = Modifier.height(16.dp)
            )

            Text(
                text = stringResource(id = R.string.time_off_no_dates_header_text),
                style = MaterialTheme.typography.h6.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )

            Spacer(
                modifier = Modifier.height(8.dp)
            )

            Text(
                text = stringResource(id = R.string.time_off_no_dates_body_text),
                style = MaterialTheme.typography.body2.copy(
                    color = colorGrey
                )
            )

            Spacer(
                modifier = Modifier.height(16.dp)
            )


            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.time_off_dates_button_text),
                backgroundColor = buttonBlue,
                onClick = { shouldShowCalendarDialog.value = true })
        }

    }

    if (shouldShowCalendarDialog.value) {
        // This effect leaves composition when the dialog closes, so the calendar screen view is
        // tracked again on every opening.
        LaunchedEffect(key1 = Unit, block = {
            tracker.trackScreenView(
                path = "Time Off Calendar"
            )
        })
        // When an existing date is being edited (selectedRequestDate set), that date is removed
        // and replaced by the new selection. The merged list is kept sorted by effectiveDate,
        // which is the order calculateRunningBalances deducts in. Dismissing clears
        // selectedRequestDate so the next opening starts a fresh selection.
        TimeOffCalendarScreen(
            timeOffRequestMeta = requestMeta,
            requestDate = selectedRequestDate.value,
            onAddRequestClicked = { minutes, payType, scheduling, startTime, selectedDates ->
                //Remove previously selected dates
                val nonModifiedDates =
                    selectedRequestDate.value
                        ?.let { timeOffRequest.value.requestDates.minus(it) }
                        ?: timeOffRequest.value.requestDates

                val modifiedDates = selectedDates.map {
                    TimeOffRequestDate(
                        date = it,
                        payType = payType,
                        minutes = minutes,
                        scheduling = scheduling,
                        startTime = startTime.orEmpty()
                    )
                }

                timeOffRequest.value =
                    timeOffRequest.value.copy(
                        requestDates = (nonModifiedDates + modifiedDates).sortedBy { it.effectiveDate }
                    )
            },
            dismissCallback = {
                shouldShowCalendarDialog.value = false
                selectedRequestDate.value = null
            })
    }

    if (shouldShowUnsavedChangesDialog.value) {
        // The positive button leaves through onDismiss without resetting this dialog flag.
        ConfirmationDialog(
            message = stringResource(id = R.string.time_off_discard_new_request_text),
            positiveText = stringResource(id = R.string.ok_btn_text),
            onPositiveClicked = {
                onDismiss()
                tracker.trackEvent(
                    category = "ITA:TimeOff",
                    action = "New",
                    label = "Canceled"
                )
            },
            negativeText = stringResource(id = R.string.cancel_btn_text),
            dismissCallback = {
                shouldShowUnsavedChangesDialog.value = false
            }
        )
    }
}

/**
 * Projects each balance after the requested time and reports it through onUpdateRunningBalances.
 * The Int in each reported pair means different things per mode: a request date id when
 * isBalanceType3, an accrual id otherwise. Requests whose pay type has no accrual id, or whose
 * accrual has no balance, produce no entry.
 */
private fun calculateRunningBalances(
    isBalanceType3: Boolean,
    requestDates: List<TimeOffRequestDate>,
    periodBalances: List<TimeOffDateBalance.TimeOffBalance>,
    runningBalances: List<Pair<Int, Double>>,
    onGetAccrualId: (payType: String) -> Int?,
    onGetDateBalances: () -> Unit,
    onUpdateRunningBalances: (List<Pair<Int, Double>>) -> Unit
) {
    // Example for this branch: accrual 5 shows 40.0 hours on both day A and day B. Requests of 480
    // minutes on A and then 240 minutes on B report (A id, 32.0) and (B id, 28.0), because B also
    // deducts the 8 hours already taken on A. Requests are handled in list order, so earlier
    // entries reduce later ones.
    if (isBalanceType3) {
        // Get all the balances that we know about
        val balanceDates = periodBalances.flatMap { balance ->
            balance.dates.map {
                // Triple of accrual id, date and balance on that date. If an accrual lists the
                // same date twice, the later balance wins once grouped into a map below.
                Triple(balance.accrualId, it.date, it.balance)
            }
        }

        // Group them by their accrual Id for future lookup
        val accrualDates = balanceDates.sortedBy { it.first }
            .groupBy({ it.first }, { it.second to it.third })
            .mapValues { it.value.toMap().toSortedMap() }

        // Track the amount taken off per balance. We'll use this to track the later requests...
        val takenOff = mutableMapOf<Int, Double>().withDefault { 0.0 }

        // For each pending request, see if we can find any balance by date. We carry over any
        // previously taken off balances. Dates without a known balance are skipped.
        requestDates.forEach { request ->
            // Get our accrual Id and see if we can use that to find our balances.
            val accrualId = onGetAccrualId(request.payType) ?: return@forEach

            // Get all the balances associated with our accrualId. If we can't find any, we just
            // leave this date alone.
            val balances = accrualDates[accrualId] ?: return@forEach

            // request.minutes is in minutes. Convert it to hours to match the balances
            val timeOffAmount = request.minutes.toDouble().div(60)

            // Find out if we've already taken off anything, and add it to our current amount for now.
            val previouslyTakenOff = takenOff.getValue(accrualId)
            // The running total is stored before the balance lookup, so later dates on this
            // accrual deduct this request even when this date has no known balance.
            var workingAmount = previouslyTakenOff + timeOffAmount
            takenOff[accrualId] = workingAmount

            // Try to look up our balance amount. If we didn't find one, use our previous
            // ongoing working amount
            workingAmount = balances[request.effectiveDate] ?: workingAmount

            // Now subtract out the time off amount and the previously taken off amount from our
            // expected balance amount. This is what will be shown to the user.
            workingAmount -= timeOffAmount
            // When the date has no known balance, workingAmount still holds previouslyTakenOff +
            // timeOffAmount at this point. The reported value is then 0.0, which never counts as
            // negative at submit.
            workingAmount -= previouslyTakenOff

            // And when we go to update it, we'll update the main list that we use to let the
            // user know the day by day balances for their entire request time.
            onUpdateRunningBalances(listOf(request.id to workingAmount))
        }

        // Go and grab the date balances for this new request.
        onGetDateBalances()
    } else {
        // Get the current balances for each accrualId
        val balances = periodBalances
            .associate { balance ->
                // For each balance, take the first listed time balance.
                balance.accrualId to balance.dates.first().balance
            }.toMutableMap()

        // Update the balances based on the running balance
        runningBalances.forEach {
            // A value already in runningBalances for an accrual replaces its first listed balance.
            balances[it.first] = it.second
        }

        // And finally subtract the current round of requests
        requestDates.forEach {
            // Get our accrual Id and see if we can use that to find our balances.
            val accrualId = onGetAccrualId(it.payType) ?: return@forEach

            // Get the current balance amount. If we can't find any, we just
            // leave this date alone.
            val currentBalance = balances[accrualId] ?: return@forEach

            // it.minutes is in minutes. Convert it to hours to match the balances
            val selectedRequestAmount = it.minutes.toDouble().div(60)

            // Subtract the time off request balance from our current balance so that the user knows their
            // new balance.
            balances[accrualId] = currentBalance - selectedRequestAmount
        }

        // Let our caller know how much time each one of their requests takes out of our current balances
        onUpdateRunningBalances(balances.toList())
    }
}
