package com.raltavo.escmobile.datasource.database.entity

/**
 * A punch category; its string form is the [description].
 */
data class PunchCategory(
    val id: Long,

    val name: String,

    val description: String,

    val defaultOrgLevel: Boolean,

    val webPunchFlag: Boolean,

    val order: Long = 0
) {
    /**
     * Replaces the data class default, so string templates show only the description.
     */
    override fun toString(): String {
        return description
    }
}
