/*
 * Holds a retirement account's balance and rate of return, and formats both for display through
 * StringUtil.
 */
package com.raltavo.escmobile.model.dashboard

import com.raltavo.escmobile.util.StringUtil

data class RetirementWidget(
    val name: String,
    val balance: Double,
    val rateOfReturn: Double,
) {
    val formattedBalanceAmount get() = StringUtil.formattedAmount(balance)
    val formattedReturnPercent get() = StringUtil.formattedPercent(rateOfReturn)
}
