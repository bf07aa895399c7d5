/*
 * Holds a time-off balance response as a list of accrual entries whose fields are ItaFieldAttr
 * values, with getters that turn those string values into numbers and display text. Numbers that
 * cannot be parsed count as 0.0. Dates are parsed and reformatted again each time a getter is
 * read. Which period header is shown depends on whether each date field's security flag is
 * non-zero.
 */
package com.raltavo.escmobile.model.timeoff

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ita.ItaFieldAttr
import com.raltavo.escmobile.util.StringUtil
import java.time.ZonedDateTime

data class TimeOffBalance(
    val content: BalanceContent
) {
    data class BalanceContent(
        val accrualBalance: List<AccrualBalance>
    ) {
        /**
         * Recomputed on every read from the current time in the device's zone, as the full month
         * name, a two-digit day and a four-digit year.
         */
        val formattedCurrentDate: String
            get() = ZonedDateTime.now().toLocalDate().let { StringUtil.formattedDate(it, "MMMM dd, yyyy") }

        data class AccrualBalance(
            val accrualBalanceAccrued: ItaFieldAttr,
            val accrualBalanceCarry: ItaFieldAttr,
            val accrualBalanceAdjust: ItaFieldAttr,
            val accrualBalanceTaken: ItaFieldAttr,
            val accrualBalanceFutureAccrued: ItaFieldAttr,
            val accrualBalanceFutureTaken: ItaFieldAttr,
            val accrualBalance: ItaFieldAttr,
            val beginDate: ItaFieldAttr,
            val endDate: ItaFieldAttr,
            val accrualBucket: ItaFieldAttr,
            val accrualId: ItaFieldAttr
        ) {
            val balance: Double
                get() = accrualBalance.value.toDoubleOrNull() ?: 0.0

            /**
             * Sums the past and future taken amounts, so values "2.5" and "x" give 2.5 + 0.0 =
             * 2.5.
             */
            val taken: Double
                get() = (accrualBalanceTaken.value.toDoubleOrNull() ?: 0.0) + (accrualBalanceFutureTaken.value.toDoubleOrNull() ?: 0.0)

            private val formattedBeginDate: String
                get() = beginDate.value.let { StringUtil.parseDate(it) }.let { StringUtil.formattedDate(it, "MMM dd, yyyy") }

            private val formattedEndDate: String
                get() = endDate.value.let { StringUtil.parseDate(it) }.let { StringUtil.formattedDate(it, "MMM dd, yyyy") }

            // Header text and date range for whichever of the begin/end dates the user may see
            val period: Pair<Int, String>?
                get() = if (beginDate.security != 0 && endDate.security != 0)
                            /**
                             * A zero security flag hides that date; when both dates are visible,
                             * they are joined with " - ".
                             */
                            R.string.period_header_text to "$formattedBeginDate - $formattedEndDate"
                        else if (beginDate.security != 0)
                            R.string.period_beginning_header_text to formattedBeginDate
                        else if (endDate.security != 0)
                            R.string.period_ending_header_text to formattedEndDate
                        else
                            null

            /**
             * Parses the string with a fallback of 0.0, then formats it to 3 decimals through
             * StringUtil.
             */
            fun formatBalance(balance: String) = StringUtil.formatDecimals(balance.toDoubleOrNull() ?: 0.0, 3)
        }
    }
}
