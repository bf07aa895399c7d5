/*
 * Holds companies plus an optional flat list of PTO rows, where each row is either a policy date
 * or a vacation plan paired with a color, so one list can mix both kinds.
 */
package com.raltavo.escmobile.model.pto

import androidx.compose.ui.graphics.Color
import com.raltavo.escmobile.model.company.CompanyList
import java.time.ZonedDateTime

data class PtoData(
    val companies: List<CompanyList.Company>,
    val ptoBalances: List<PtoBalanceRow>? = null,
){

    sealed interface PtoBalanceRow {
        data class PtoBalanceDate(
            val policyDate: ZonedDateTime,
        ): PtoBalanceRow

        data class PtoBalancePlan(
            val vacationPlan: PtoBalance.DisplayView.VacationPlanLevel,
            val color: Color,
        ): PtoBalanceRow
    }
}
