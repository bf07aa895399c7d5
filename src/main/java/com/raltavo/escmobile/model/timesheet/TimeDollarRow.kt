/*
 * Pairs one dollar entry with the reference data that resolves its labels.
 */
package com.raltavo.escmobile.model.timesheet

data class TimeDollarRow(
    val dollarEntry: DollarList.Dollar,
    val referenceData: DollarList.ReferenceData,
) : TimeRow
