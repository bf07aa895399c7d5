/*
 * Models a benefits record of health and other insurance sections plus dependents, and exposes
 * flags and plan lookups that never fail on missing data. A section is found by an exact match of
 * its name against the shared constants. Medical and Dental are searched in the health list, and
 * Life/ADD and Disability in the other list. Dental and vision plans are taken from the first
 * vendor's first plan of the matching health section. Nullable lists and access flags resolve to
 * false or null.
 */
package com.raltavo.escmobile.model.benefit

import com.raltavo.escmobile.util.StringUtil

data class HealthInsurance(
    val health: List<InsuranceItem>?,
    val other: List<InsuranceItem>?,
    val dependents: List<Dependent>?,
    private val hasMedicalUhcAccess: Boolean?,
    private val hasDentalUhcAccess: Boolean?
) {
    /**
     * Null counts as no access; only an explicit true yields true.
     */
    val medicalUhcAccess: Boolean
        get() = hasMedicalUhcAccess == true
    val dentalUhcAccess: Boolean
        get() = hasDentalUhcAccess == true

    val hasMedical: Boolean
        get() = hasSection(SectionNameMedical)
    val hasDental: Boolean
        get() = hasSection(SectionNameDental)

    val hasLifeInsurance: Boolean
        get() = hasSection(SectionNameLifeAdd)
    val hasDisabilityInsurance: Boolean
        get() = hasSection(SectionNameDisability)

    val hasAdditionalBenefits: Boolean
        get() = hasLifeInsurance || hasDisabilityInsurance

    /**
     * Null if the section, its vendors or its plans are absent; any later vendors and plans are
     * ignored.
     */
    val dentalPlan: Plan?
        get() = health?.find { it.name == SectionNameDental }?.vendors?.firstOrNull()?.plans?.firstOrNull()
    val visionPlan: Plan?
        get() = health?.find { it.name == SectionNameVision }?.vendors?.firstOrNull()?.plans?.firstOrNull()
    private fun hasSection(name: String): Boolean {
        // Any other name, such as Vision, falls back to the health list.
        val section = when (name) {
            SectionNameMedical, SectionNameDental -> health
            SectionNameLifeAdd, SectionNameDisability -> other
            else -> health
        }
        // A null list gives false rather than null.
        return section?.any { it.name == name } ?: false
    }

    data class Plan(
        val name: String,
        val dateEffective: String,
        val coverageLevel: String,
        val contribution: Double
    ) {
        /**
         * The coverage level, a bar, then the contribution as formatted by StringUtil.
         */
        val formattedPlanName: String
            get() = "$coverageLevel | ${StringUtil.formattedAmount(contribution)} per month"
    }

    data class Vendor(
        val name: String,
        val plans: List<Plan>
    )

    data class InsuranceItem(
        val name: String, // "Medical", etc.
        val vendors: List<Vendor>
    )

    data class Dependent(
        val firstName: String,
        val middleName: String,
        val lastName: String,
        val relationship: String,
        val isMedicalActive: Boolean,
        val isDentalActive: Boolean,
        val isVisionActive: Boolean,
        val medicalStatusDescription: String,
        val dentalStatusDescription: String,
        val visionStatusDescription: String
    ) {
        /**
         * A blank middle name is skipped, so "Ann", " ", "Lee" gives "Ann Lee".
         */
        val fullName: String
            get() = firstName + (if (middleName.isBlank()) "" else " $middleName") + " $lastName"
    }
}
