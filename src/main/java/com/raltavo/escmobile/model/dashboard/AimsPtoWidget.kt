/*
 * Carries the plan balances shown in a dashboard widget. Each item turns its own balance into
 * display text.
 */
package com.raltavo.escmobile.model.dashboard

import com.raltavo.escmobile.util.StringUtil

data class AimsPtoWidget(
    val balances: List<AimsBalanceItem>
) {
    data class AimsBalanceItem(
        val planName: String,
        val balance: Double,
        val taken: Double,
        val available: Double,
        val units: String,
    ) {
        /**
         * Only balance feeds this text: StringUtil.formatDecimals is given 3, then a space and the
         * units string are appended.
         */
        val formattedBalance: String
            get() = "${StringUtil.formatDecimals(balance, 3)} $units"
    }
}
