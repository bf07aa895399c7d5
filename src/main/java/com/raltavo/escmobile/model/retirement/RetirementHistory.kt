/*
 * Turns dated retirement balances into chart points covering at most the latest twelve calendar
 * months. chartHistory parses and sorts the dates, trims the oldest months, keeps one balance per
 * month, maps months to rising x indexes across a year change, and reports whether those indexes
 * have gaps.
 */
package com.raltavo.escmobile.model.retirement

import com.github.mikephil.charting.data.Entry
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

data class RetirementHistory(val balances: List<RetirementBalance>) {

    data class RetirementBalance(
            val balance: Double,
            val date: String
    )

    val chartHistory: Pair<List<Entry>, Boolean> get() {
        val pairs = balances
                .map { Pair(LocalDate.parse(it.date, DateTimeFormatter.ofPattern("yyyy-MM-dd")), it.balance.toFloat()) }
                .sortedBy { pair -> pair.first }
        val latest = toLatestConsecutiveTwelveMonthsList(pairs.toMutableList())
        val indexed = toConsecutiveMonthIndexesList(latest)
        val entries = indexed.map { Entry(it.first.toFloat(), it.second) }

        return Pair(entries, areMonthsContinuous(entries))
    }

    private fun toLatestConsecutiveTwelveMonthsList(list: MutableList<Pair<LocalDate, Float>>): MutableList<Pair<LocalDate, Float>> {
        if (list.isEmpty()) return list
        // Drops the oldest entries until the first and last months lie within 11 months of each
        // other; for example, January 2022 to January 2023 is 12 months, so January 2022 is
        // removed.
        while (ChronoUnit.MONTHS.between(list[0].first.withDayOfMonth(1), list[list.size - 1].first.withDayOfMonth(1)) >= 12) {
            list.removeAt(0)
        }
        if (list.size < 2) return list
        var i = 0
        while (i < list.size - 1) {
            // The list is sorted, so removing index i keeps the later balance of two in the same
            // month; the window above makes comparing only the month enough.
            if (list[i].first.month == list[i + 1].first.month) list.removeAt(i)
            else i++
        }
        return list
    }

    private fun toConsecutiveMonthIndexesList(list: List<Pair<LocalDate, Float>>): List<Pair<Int, Float>> {

        val consecutiveMonthBalances = ArrayList<Pair<Int, Float>>()
        var lastMonthValue = -1

        list.forEachIndexed { index, _ ->
            val monthValue = list[index].first.monthValue
            if (lastMonthValue == -1) {
                lastMonthValue = monthValue + (if (monthValue == 1) 12 else 0)
                consecutiveMonthBalances.add(Pair(lastMonthValue, list[index].second))
            } else if (lastMonthValue != monthValue) {
                // Adds 12 when the month number drops, so November, December, January become 11,
                // 12, 13 and x keeps rising.
                lastMonthValue = monthValue + (if (lastMonthValue > monthValue) 12 else 0)
                consecutiveMonthBalances.add(Pair(lastMonthValue, list[index].second))
            }
        }

        return consecutiveMonthBalances
    }

    private fun areMonthsContinuous(entries: List<Entry>): Boolean {
        var month = -1

        entries.forEach {
            if (month != -1) {
                month += 1
                // Returns false when an index jumps past the previous one plus one; for example,
                // 10, 11, 13 fails at 13.
                if (month < it.x.toInt()) {
                    return false
                }
            }
            month = it.x.toInt()
        }

        return true
    }
}
