/*
 * Draws one row of a time-off request review: the request date, a pay type and scheduling line,
 * the hours, and a chip with the running balance. Tapping the row writes two MutableState values
 * supplied by the caller, so whatever reads them can open a calendar dialog for this row's date.
 * The balance shown comes from a SnapshotStateList of (id, balance) pairs, and the id used depends
 * on the balance type.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffBalanceMeta
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate
import com.raltavo.escmobile.model.timeoff.TimeOffRequestMeta
import com.raltavo.escmobile.ui.theme.alertErrorBackground
import com.raltavo.escmobile.ui.theme.alertSuccessBackground
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorWhite

import java.util.Locale

import kotlin.Pair
import kotlin.Unit

/**
 * The MutableState and SnapshotStateList fields belong to the caller, which passes them in, so
 * writes and reads here are shared with other composables that use the same instances.
 */
class TimeOffRequestRowContent(
    private val date: TimeOffRequestDate,
    private val shouldShowCalendarDialog: MutableState<Boolean>,
    private val selectedRequestDate: MutableState<TimeOffRequestDate?>,
    private val requestMeta: TimeOffRequestMeta,
    private val balanceMeta: TimeOffBalanceMeta,
    private val runningBalances: SnapshotStateList<Pair<Int, Double>>
) {

    @Composable
    private fun RowScope.ChipLabel(balance: Double) {
        // Locale.US keeps a period as the decimal separator whatever the device locale, so a
        // balance of -3.5 shows as "-3.50h".
        Text(
            text = String.format(Locale.US, "%.2f", balance) + "h"
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(p1: RowScope) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorWhite)
                    .heightIn(min = 56.dp)
                    .clickable {
                        // Both values are set in the same click handler, so a reader of the flag
                        // also gets this row's date as the selected date.
                        shouldShowCalendarDialog.value = true
                        selectedRequestDate.value = date
                    }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights 0.3, 0.38 and 0.32 add up to 1, so these three children share the
                // row's width in those proportions.
                Text(
                    text = date.formattedDate,
                    modifier = Modifier
                        .weight(0.3f)
                        .padding(end = 8.dp),
                    style = MaterialTheme.typography.body2.copy(
                        colorBlueSecondary
                    )
                )
                // first throws if no pay type matches date.payType, and indexing schedulingList
                // throws if date.scheduling is out of range. The start time is passed only when
                // scheduling is not 0 and canSchedule is true; otherwise the format argument is an
                // empty string.
                Text(
                    text = stringResource(
                        R.string.time_off_review_type_text,
                        requestMeta.payTypeList.first { it.value == date.payType }.label,
                        requestMeta.schedulingList[date.scheduling].label,
                        if (date.scheduling != 0 && requestMeta.canSchedule) date.startTime else ""
                    ),
                    modifier = Modifier
                        .weight(0.38f)
                        .padding(end = 8.dp),
                    style = MaterialTheme.typography.body2
                )

                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(0.32f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = date.formattedHours,
                        style = MaterialTheme.typography.body2,
                        modifier = Modifier.padding(end = 4.dp)
                    )
                    // Balance type 3 tracks running balances per request date instead of per accrual
                    val runningBalanceRefId =
                        balanceMeta.getAccrualIdByPayTypeCode(date.payType)?.let {
                            // If no accrual id is found for the pay type, the reference is null
                            // and no chip is drawn. For balance type 3 the date's own id is the
                            // key; otherwise the accrual id is used, so accrual 7 looks up the
                            // pair whose first is 7.
                            if (balanceMeta.isBalanceType3) date.id else it.toInt()
                        }
                    // find takes the first matching pair; if none matches, the chip is left out.
                    runningBalanceRefId?.let { refId ->
                        runningBalances.find { it.first == refId }?.second?.let {
                            val chipColor =
                                if (it < 0) {
                                    alertErrorBackground
                                } else {
                                    alertSuccessBackground
                                }
                            // The chip is disabled and its click does nothing, so the disabled
                            // background color is the one set here to show the balance state.
                            Chip(
                                onClick = { },
                                enabled = false,
                                colors = ChipDefaults.chipColors(disabledBackgroundColor = chipColor),
                                content = {
                                    ChipLabel(balance = it)
                                }
                            )
                        }
                    }
                }
            }

            // The divider sits below each row's content, inside the Column.
            Divider(
                color = backgroundGrey,
            )
        }
    }
}
