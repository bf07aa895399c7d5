/*
 * A lazy-list item that renders a TimeOffBalance by passing its formatted current date and accrual
 * balance to BalanceContent. It forwards a balance click, with its string id, to onBalanceClicked
 * and a create-request click to onCreateRequestClicked.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.raltavo.escmobile.model.timeoff.TimeOffBalance

internal class TimeOffBalanceItem(
    private val balance: TimeOffBalance,
    private val onBalanceClicked: (String) -> Unit,
    private val onCreateRequestClicked: () -> Unit
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        val formattedDate = balance.content.formattedCurrentDate
        val accrualBalance = balance.content.accrualBalance
        BalanceContent(
            formattedDate,
            accrualBalance,
            { it1: String -> onBalanceClicked.invoke(it1) },
            onCreateRequestClicked
        )
    }
}
