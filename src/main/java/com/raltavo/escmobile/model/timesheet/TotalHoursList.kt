/*
 * Holds a total-hours response: a list of calculated time entries, plus reference data giving
 * approval status flags, a time format and which of hours, punches and dollars are accessible.
 * Each entry's fields are ItaFieldAttr values, with minutes parsed to integers on read.
 */
package com.raltavo.escmobile.model.timesheet

import com.raltavo.escmobile.model.ita.ItaFieldAttr

data class TotalHoursList(
    val content: TotalHoursContent,
    val referenceData: TotalHoursReferenceData
) {

    data class TotalHoursContent(
        val employeeCalcTime: List<TimeEntry>
    )

    data class TotalHoursReferenceData(
        val approvalStatus: ApprovalStatusFlag,
        val timeFormat: String,
        val access: AllowedAccess
    ) {
        /**
         * True only for an exact, case-sensitive match with HoursFloatString; any other format
         * reads as false.
         */
        val decimalFormatted: Boolean
            get() { return timeFormat == HoursFloatString }
    }

    data class AllowedAccess(
        val hours: Boolean,
        val punches: Boolean,
        val dollars: Boolean
    )

    data class TimeEntry(
        val punchId: ItaFieldAttr,
        val otherHoursId: ItaFieldAttr,
        val otherDollarsId: ItaFieldAttr,
        val effectiveDate: ItaFieldAttr,
        val payType: ItaFieldAttr,
        val shiftType: ItaFieldAttr,
        val lunchMinutes: ItaFieldAttr,
        val minutes: ItaFieldAttr,
        val startTimedate: ItaFieldAttr,
        val stopTimedate: ItaFieldAttr,
        val startType: ItaFieldAttr,
        val stopType: ItaFieldAttr,
        val sourceCode: ItaFieldAttr,
        val payRate: ItaFieldAttr
    ) {
        val intMinutes: Int
            get() {
                // A null securedValue or non-integer text such as "7.5" gives 0, so missing and
                // zero minutes look alike.
                return minutes.securedValue?.toIntOrNull() ?: 0
            }

        val intLunchMinutes: Int
            get() {
                return lunchMinutes.securedValue?.toIntOrNull() ?: 0
            }
    }

    data class ApprovalStatusFlag(
        val statusFlags: Int
    )
}

const val HoursFloatString = "HOURS_FLOAT"
