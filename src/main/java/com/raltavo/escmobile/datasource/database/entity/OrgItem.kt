package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The id is supplied and unique; the key is the generated order, which follows insertion. Room can
 * only store the List<Long> nextIds through a type converter.
 */
@Entity(tableName = "OrgItem", indices = [Index(value = ["id"], unique = true)])
data class OrgItem(
    @ColumnInfo("id")
    val id: Long,

    @ColumnInfo("label")
    val label: String,

    @ColumnInfo("orgLevelId")
    val orgLevelId: Long,

    @ColumnInfo("nextOrgItemIds")
    val nextOrgItemIds: List<Long>,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("order")
    val order: Long = 0

) {
    override fun toString(): String = label
}
