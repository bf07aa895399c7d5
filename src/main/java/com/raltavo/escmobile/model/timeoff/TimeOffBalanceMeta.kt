/*
 * Holds time-off balance metadata: accrual codes, a pay-type table mapping each pay-type string to
 * an accrual id, and the balance-type and negative-balance settings kept as Ints.
 */
package com.raltavo.escmobile.model.timeoff

data class TimeOffBalanceMeta constructor(
    val accrualCodes: List<AccrualCode>,
    val accrualPayTypes: List<PayType>,
    val balanceType: Int,
    val allowNegativeBalance: Int
) {

    data class PayType constructor(
        val accrualId: Int,
        val payType: String
    )

    data class AccrualCode constructor(val accrualId: Int, val name: String)

    fun getAccrualIdByPayTypeCode(nameCode: String): Int? {
        /**
         * Takes the first match, so a duplicated pay-type string resolves to its earliest entry;
         * returns null when nothing matches.
         */
        return accrualPayTypes.firstOrNull { it.payType == nameCode }?.accrualId
    }

    val isBalanceType3: Boolean
        get() = this.balanceType == 3

}
