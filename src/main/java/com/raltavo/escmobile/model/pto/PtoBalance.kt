/*
 * Models a person's PTO balances as nested data classes: a wrapper holding one display view, which
 * lists per-plan levels with available, used and balance amounts. Each level turns its amounts
 * into text through one private helper.
 */
package com.raltavo.escmobile.model.pto

import com.raltavo.escmobile.util.StringUtil
import java.time.ZonedDateTime

data class PtoBalance(
    val displayView: DisplayView
){

    data class DisplayView(
        val personId: Int,
        val ptoDetails: List<VacationPlanLevel>,
    ) {

        data class VacationPlanLevel (
            val companyId: Int,
            val subPayGroupId: Int,
            val planType: Int,
            val planLevel: String,
            val policyDate: ZonedDateTime,
            val available: Double,
            val used: Double,
            val balance: Double,
            val accrualUnit: String,
            val waitFlag: String,
        ) {
            fun getFormattedBalance(): String {
                return formatBalance(balance)
            }

            fun getFormattedUsedBalance(): String {
                return formatBalance(used)
            }

            fun getFormattedAvailableBalance(): String {
                return formatBalance(available)
            }

            /**
             * All three public getters route through here, passing 3 to StringUtil.formatDecimals
             * and appending accrualUnit, so changing this changes every displayed amount.
             */
            private fun formatBalance(value: Double): String {
                return "${StringUtil.formatDecimals(value, 3)} $accrualUnit"
            }
        }
    }

}
