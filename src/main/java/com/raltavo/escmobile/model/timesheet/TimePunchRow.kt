/*
 * Wraps one punch entry with its reference data as a timesheet row.
 */
package com.raltavo.escmobile.model.timesheet

import com.raltavo.escmobile.model.punch.PunchList

data class TimePunchRow(
    val punchEntry: PunchList.Punch,
    val referenceData: PunchList.ReferenceData
) : TimeRow {
    /**
     * A null error number gives false, so only an explicit "M" sets this.
     */
    val missingPunch = punchEntry.errorNumber?.value == "M"
}
