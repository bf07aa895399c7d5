/*
 * Holds time-off balances of one balance type, split into periods by accrual, each period listing
 * a balance per date.
 */
package com.raltavo.escmobile.model.timeoff

data class TimeOffDateBalance (
    val balanceType: Int,
    val periodBalances: List<TimeOffBalance>
) {
    data class BalanceDate(
        val date: String,
        val balance: Double
    )

    data class TimeOffBalance(
        val accrualId: Int,
        val dates: List<BalanceDate>,
        val startDate: String,
        val stopDate: String,
        )
}
