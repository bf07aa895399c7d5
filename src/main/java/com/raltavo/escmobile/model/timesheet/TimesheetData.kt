package com.raltavo.escmobile.model.timesheet

import java.text.DecimalFormat
import kotlin.math.max

/**
 * Minutes become hours and show 2 to 5 decimals; 20 gives 0.33333, so 5. An empty list returns 2.
 */
fun List<Int>.getMaxDecimalPlaceCount(): Int {
    var max = 2
    for (min in this) {
        // If the default-locale separator is not '.', there is no second part, so the count is 0
        // and the floor of 2 holds.
        val precision = try {
            DecimalFormat("0.00###").format(min / 60.0).split('.')[1].length
        } catch (_: IndexOutOfBoundsException) {
            0
        }
        max = max(max, precision)
    }

    return max
}

fun attachPayPeriodGroupSections(
    payPeriods: List<PayPeriodList.PayPeriod>,
    payGroups: List<PayPeriodList.PayGroup>,
    currentPeriodId: String?
): List<PayPeriod> {
    val items = mutableListOf<PayPeriod>()
    var currentId = -1
    payPeriods.forEach { payPeriod ->
        val payGroup: String? = payGroups.firstOrNull { it.payGroupId == payPeriod.payGroupId }?.name
        // A header is added only when the group id changes, so periods should come ordered by
        // group. Periods whose group has no name are dropped.
        if (currentId == -1 || currentId != payPeriod.payGroupId) {
            currentId = payPeriod.payGroupId
            if (payGroup != null) {
                items.add(PayPeriod.Section(payGroup))
            }
        }
        if (payGroup != null) items.add(
            PayPeriod.Item(
                payGroup,
                payPeriod,
                currentPeriodId == payPeriod.date.idx
            )
        )
    }

    return items
}
