/*
 * Mixes named section entries and pay period items in one sealed type, and each item takes its
 * payPeriodId from its period's date idx.
 */
package com.raltavo.escmobile.model.timesheet

sealed interface PayPeriod {
    data class Section(val name: String) : PayPeriod
    data class Item(
        val groupName: String,
        val payPeriod: PayPeriodList.PayPeriod,
        val current: Boolean
    ) : PayPeriod {
        val payPeriodId: String = payPeriod.date.idx
    }
}
