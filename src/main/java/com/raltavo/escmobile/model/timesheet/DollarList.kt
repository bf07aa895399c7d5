/*
 * Holds a pay period's dollar entries, such as amounts and mileage, along with the reference data
 * needed to show them. The content is nullable, but the reference data is always present. The
 * reference data is read by DollarListDeserializer, and each label method looks up a raw field
 * value in its option list by name.
 */
package com.raltavo.escmobile.model.timesheet

import com.raltavo.escmobile.model.ita.ItaFieldAttr
import com.raltavo.escmobile.model.ita.ItaOrgLevelAttr
import com.raltavo.escmobile.model.ita.ItaReferenceAttr

/**
 * The dollar entries of a pay period: amounts, and mileage with its miles and rate.
 */
data class DollarList(
    val content: Content?,
    val referenceData: ReferenceData,
) {
    data class Content(
        val dollar: List<Dollar>,
    )

    /**
     * Implementing TimeEntryReferenceData lets the org-level lookups resolve a Dollar's orgLevels
     * keys, such as "OrgLevelDepth1", into a level name and an item label.
     */
    data class ReferenceData(
        override val optionLists: Map<String, List<ItaReferenceAttr>>,
        override val orgLevels: List<ItaOrgLevelAttr>,
    ) : TimeEntryReferenceData

    /**
     * The Dollar keeps the server's raw values, and the label methods below return copies that
     * leave this entry unchanged.
     */
    data class Dollar(
        val otherDollarsId: ItaFieldAttr,
        val effectiveDate: ItaFieldAttr,
        val payType: ItaFieldAttr,
        val amount: ItaFieldAttr,
        val deviceNum: ItaFieldAttr,
        val comment: ItaFieldAttr,
        val coverageStartDate: ItaFieldAttr,
        val coverageStopDate: ItaFieldAttr,
        val mileageId: ItaFieldAttr,
        val vehicleNumber: ItaFieldAttr,
        val beginMiles: ItaFieldAttr,
        val endMiles: ItaFieldAttr,
        val totalMiles: ItaFieldAttr,
        val ratePerMile: ItaFieldAttr,
        val orgLevels: Map<String, ItaFieldAttr>,
    ) {
        /**
         * Uses the "PayType" list, so the value "2" with the options [("2", "Vacation")] yields
         * "Vacation". A missing list or an unmatched value keeps "2".
         */
        fun payTypeLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = payType.labelIn(optionLists, "PayType")

        fun deviceNumLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = deviceNum.labelIn(optionLists, "DeviceNum")

        fun vehicleNumberLabel(optionLists: Map<String, List<ItaReferenceAttr>>) = vehicleNumber.labelIn(optionLists, "VehicleNumber")
    }
}
