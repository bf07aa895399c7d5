package com.raltavo.escmobile.datasource.database.entity

/**
 * Aggregate class to hold a single punch and its selected org levels
 */
data class PunchDetail(
    val punch: Punch,

    val punchCategory: PunchCategory?,

    val orgSelections: List<OrgSelectionDetail>
)
