/*
 * Holds a card's total hours, hours and punches, each kept as a String.
 */
package com.raltavo.escmobile.model.timesheet

data class CardTotals(
    val totalHours: String,
    val hours: String,
    val punches: String
)
