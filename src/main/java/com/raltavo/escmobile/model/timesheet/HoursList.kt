/*
 * Holds a pay period's other-hours entries and the reference data that formats and labels them.
 * HoursListDeserializer fills timeFormat from "TimeFormat", and fills the option lists and org
 * levels the same way as for dollars. Each label method swaps one field's value for its label from
 * the named option list, and leaves unknown values as they are.
 */
package com.raltavo.escmobile.model.timesheet

import com.raltavo.escmobile.model.ita.ItaFieldAttr
import com.raltavo.escmobile.model.ita.ItaOrgLevelAttr
import com.raltavo.escmobile.model.ita.ItaReferenceAttr

/**
 * The other-hours entries of a pay period (paid leave and the like), with their minutes.
 */
data class HoursList(
    val content: Content?,
    val referenceData: ReferenceData,
) {
    data class Content(
        val hours: List<Hours>,
    )

    /**
     * Implements TimeEntryReferenceData, so each Hours entry's orgLevels map resolves through the
     * shared org-level lookups.
     */
    data class ReferenceData(
        val timeFormat: String,
        override val optionLists: Map<String, List<ItaReferenceAttr>>,
        override val orgLevels: List<ItaOrgLevelAttr>,
    ) : TimeEntryReferenceData {
        /**
         * True only when the server's time format string equals HoursFloatString exactly; any
         * other string counts as not decimal.
         */
        val isDecimalFormatted: Boolean
            get() = timeFormat == HoursFloatString
    }

    /**
     * The minutes field holds the entry's duration, and its display depends on isDecimalFormatted.
     */
    data class Hours(
        val otherHoursId: ItaFieldAttr,
        val actualDate: ItaFieldAttr,
        val effectiveDate: ItaFieldAttr,
        val payType: ItaFieldAttr,
        val shiftType: ItaFieldAttr,
        val deviceNum: ItaFieldAttr,
        val minutes: ItaFieldAttr,
        val comment: ItaFieldAttr,
        val scheduleDeviationId: ItaFieldAttr,
        val allDayFlag: ItaFieldAttr,
        val startDate: ItaFieldAttr,
        val stopDate: ItaFieldAttr,
        val deviationCode: ItaFieldAttr,
        val orgLevels: Map<String, ItaFieldAttr>,
    ) {
        /**
         * Returns a copy of payType whose value is looked up in the "PayType" list. A value with
         * no match in that list stays as the raw value.
         */
        fun payTypeLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = payType.labelIn(optionLists, "PayType")

        fun shiftTypeLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = shiftType.labelIn(optionLists, "ShiftType")

        fun deviceNumLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = deviceNum.labelIn(optionLists, "DeviceNum")

        /**
         * Resolves allDayFlag through the "AllDayFlag" option list, the same way as the other
         * label methods.
         */
        fun allDayFlagLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = allDayFlag.labelIn(optionLists, "AllDayFlag")

        fun deviationCodeLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = deviationCode.labelIn(optionLists, "DeviationCode")
    }
}
