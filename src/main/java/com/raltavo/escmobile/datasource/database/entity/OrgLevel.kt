/*
 * Room entity for an org level, keyed by a supplied id rather than a generated one.
 */
package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "OrgLevel")
data class OrgLevel(
    @PrimaryKey
    val id: Long,

    @ColumnInfo("name")
    val name: String
) {
    override fun toString(): String = "$id) $name"
}
