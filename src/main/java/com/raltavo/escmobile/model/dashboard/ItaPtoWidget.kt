/*
 * Holds named time-off balances for a dashboard card, and each one exposes its balance as a
 * formatted string.
 */
package com.raltavo.escmobile.model.dashboard

import com.raltavo.escmobile.util.StringUtil

data class ItaPtoWidget(
    val balances: List<ItaBalanceItem>,
) {
    data class ItaBalanceItem(
        val name: String,
        val balance: Double,
        val taken: Double,
    ) {
        /**
         * Formatted by StringUtil.formatDecimals with a precision argument of 3, and taken is not
         * formatted.
         */
        val formattedBalance get() = StringUtil.formatDecimals(balance, 3)
    }
}
