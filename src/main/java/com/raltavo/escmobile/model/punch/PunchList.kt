package com.raltavo.escmobile.model.punch

import android.content.Context
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ita.ItaFieldAttr
import com.raltavo.escmobile.model.ita.ItaOrgLevelAttr
import com.raltavo.escmobile.model.ita.ItaReferenceAttr
import com.raltavo.escmobile.model.timesheet.TimeEntryReferenceData
import com.raltavo.escmobile.model.timesheet.labelIn

/**
 * Private, so only this file can use this type code.
 */
private const val MOBILE_LOCATION_PUNCH_TYPE = "G"

/**
 * Punches as the time-entry server lists them: the employee's recent punches for the time clock
 * and the punches of a pay period for the timesheet. Codes such as the category or pay type are
 * resolved through the reference data's option lists; timestamp is epoch milliseconds.
 */
data class PunchList(
    val content: Content,
    val referenceData: ReferenceData,
) {
    data class Content(
        val punch: List<Punch>,
    )

    data class ReferenceData(
        override val optionLists: Map<String, List<ItaReferenceAttr>>,
        override val orgLevels: List<ItaOrgLevelAttr>,
    ) : TimeEntryReferenceData

    data class Punch(
        val punchId: ItaFieldAttr,
        val timestamp: Long,
        val actualTimedate: ItaFieldAttr,
        val roundedTimedate: ItaFieldAttr,
        val punchType: ItaFieldAttr,
        val punchCategory: ItaFieldAttr,
        val roundSource: ItaFieldAttr,
        val payType: ItaFieldAttr,
        val shiftType: ItaFieldAttr,
        val deviceNum: ItaFieldAttr,
        val comment: ItaFieldAttr,
        val place: ItaFieldAttr?,
        val errorNumber: ItaFieldAttr?,
        val orgLevels: Map<String, ItaFieldAttr>,
    ) {
        fun punchCategoryLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = punchCategory.labelIn(optionLists, "PunchCategory")

        fun roundSourceLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = roundSource.labelIn(optionLists, "RoundSource")

        fun payTypeLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = payType.labelIn(optionLists, "PayType")

        fun shiftTypeLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = shiftType.labelIn(optionLists, "ShiftType")

        fun deviceNumLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = deviceNum.labelIn(optionLists, "DeviceNum")

        /**
         * Only a mobile-location punch has a place; its label comes from the "Place" list.
         */
        fun getPlaceName(optionLists: Map<String, List<ItaReferenceAttr>>): String? =
            place?.takeIf { punchType.value == MOBILE_LOCATION_PUNCH_TYPE }?.labelIn(optionLists, "Place")?.value

        /**
         * The info column: the place of a mobile-location punch (N/A when it has none), otherwise
         * the comment.
         */
        fun getInfoField(context: Context): String? =
            if (punchType.value == MOBILE_LOCATION_PUNCH_TYPE) {
                place?.securedValue ?: context.getString(R.string.n_a_punch_text)
            } else {
                comment.securedValue
            }
    }
}
