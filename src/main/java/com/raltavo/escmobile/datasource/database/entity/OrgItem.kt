package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is supplied, not generated. Room can only store the List<Long> nextIds through a type
 * converter.
 */
@Entity(tableName = "Orgitem")
data class OrgItem(
    @PrimaryKey()
    val id: Long,

    @ColumnInfo("name")
    val label: String,

    @ColumnInfo("levelId")
    val orgLevelId: Long,

    @ColumnInfo("nextIds")
    val nextOrgItemIds: List<Long>,

    @ColumnInfo("order_nr")
    val order: Long = 0

) {
    override fun toString(): String = label
}
