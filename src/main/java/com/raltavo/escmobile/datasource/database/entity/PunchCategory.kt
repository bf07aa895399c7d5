package com.raltavo.escmobile.datasource.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A punch category; its string form is the [description].
 */
@Entity(tableName = "PunchCategory", indices = [Index(value = ["id"], unique = true)])
data class PunchCategory(
    val id: Long,

    val name: String,

    val description: String,

    val defaultOrgLevel: Boolean,

    val webPunchFlag: Boolean,

    @PrimaryKey(autoGenerate = true)
    val order: Long = 0
) {
    /**
     * Replaces the generated data-class string, so anything that renders a category through
     * toString shows only its description.
     */
    override fun toString(): String {
        return description
    }
}
