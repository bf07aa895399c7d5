package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffBalance
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.textDefault

/**
 * A Composable that displays the time balance detail screen
 *
 * @param balance the [TimeOffBalance.BalanceContent.AccrualBalance] representing the accrual balance information
 * @param currentDate the current date as a String
 */
@Composable
fun TimeOffBalanceDetailScreen(
    balance: TimeOffBalance.BalanceContent.AccrualBalance,
    currentDate: String
) {
    // A scrollable column of the balance rows, followed by the total balance when it is visible
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorWhite)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .verticalScroll(rememberScrollState()),
        // The order of the items in the list is arranged vertically
        verticalArrangement = Arrangement.Top,
        // The elements of the list should start from the left
        horizontalAlignment = Alignment.Start,
    ) {
        // The period row, when present, is shown first and separated by a divider
        balance.period?.let { balanceDate ->
            BalanceRow(
                label = stringResource(balanceDate.first),
                value = balanceDate.second,
                isHeader = true,
            )

            // The gap on each side of the divider adds to the first row's 8dp top padding, keeping
            // the header visibly apart from the breakdown.
            Spacer(modifier = Modifier.height(8.dp))
            Divider(color = backgroundGrey)
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Each balance breakdown row is only shown when its field is visible (security != 0)
        if (balance.accrualBalanceAccrued.security != 0) {
            BalanceRow(
                label = stringResource(R.string.accrued_header_text),
                value = balance.formatBalance(balance.accrualBalanceAccrued.value),
            )
        }

        if (balance.accrualBalanceCarry.security != 0) {
            BalanceRow(
                label = stringResource(R.string.carry_header_text),
                value = balance.formatBalance(balance.accrualBalanceCarry.value),
            )
        }

        if (balance.accrualBalanceTaken.security != 0) {
            BalanceRow(
                label = stringResource(R.string.taken_header_text),
                value = balance.formatBalance(balance.accrualBalanceTaken.value),
            )
        }

        if (balance.accrualBalanceFutureAccrued.security != 0) {
            BalanceRow(
                label = stringResource(R.string.pending_accrued_header_text),
                value = balance.formatBalance(balance.accrualBalanceFutureAccrued.value),
            )
        }

        if (balance.accrualBalanceFutureTaken.security != 0) {
            BalanceRow(
                label = stringResource(R.string.pending_taken_header_text),
                value = balance.formatBalance(balance.accrualBalanceFutureTaken.value),
            )
        }

        if (balance.accrualBalanceAdjust.security != 0) {
            BalanceRow(
                label = stringResource(R.string.adjust_header_text),
                value = balance.formatBalance(balance.accrualBalanceAdjust.value),
            )
        }

        // The total balance is shown below the other rows, with the "as of" date beneath it
        balance.accrualBalance.takeIf { it.security != 0 }?.let { totalBalance ->
            Spacer(modifier = Modifier.height(8.dp))
            // Only one spacer goes above this divider; the total row's 16dp top padding supplies
            // the space below it.
            Divider(color = backgroundGrey)

            // The label is formatted with the bucket's value, so each balance type names its own
            // total.
            BalanceRow(
                label = stringResource(R.string.time_off_total_balance_label, balance.accrualBucket.value),
                value = balance.formatBalance(totalBalance.value),
                isTotal = true,
            )

            Text(
                text = stringResource(R.string.balance_detail_as_of_text, currentDate),
                style = MaterialTheme.typography.body2.copy(color = colorGreyLight),
            )
        }
    }
}

/**
 * A helper composable to place a balance label and value.
 *
 * @param label the text to place on the left side of the screen
 * @param value the text to place on the right side of the screen
 * @param isHeader a Boolean that should be true if this is the header row, false otherwise
 * @param isTotal a Boolean value that should be true if this is the total balance row
 */
@Composable
private fun BalanceRow(
    label: String,
    value: String,
    isHeader: Boolean = false,
    isTotal: Boolean = false,
) {
    // The total row gets only top padding, so the "as of" text sits right under it. The other rows
    // get 8dp above and below, which puts 16dp between neighboring rows.
    val additionalPadding =
        if (isTotal) {
            Modifier.padding(top = 16.dp)
        } else {
            Modifier.padding(vertical = 8.dp)
        }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(additionalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body2.copy(color = colorGrey),
        )

        Text(
            text = value,
            style = MaterialTheme.typography.body2.copy(
                color = when {
                    // The value is parsed as a Double, so formatBalance must return plain numeric
                    // text for total and breakdown rows. A positive total is green; a total of
                    // exactly 0 falls through to the default color.
                    isTotal && value.toDouble() > 0 -> colorGreen
                    !isHeader && value.toDouble() < 0 -> colorRed
                    else -> textDefault
                },
                fontWeight = if (isTotal) FontWeight.SemiBold else FontWeight.Normal,
            ),
        )
    }
}
