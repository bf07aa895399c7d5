package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "OrgSelection")
data class OrgSelection(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo("punchId")
    val punchId: Long,

    @ColumnInfo("orgLevelId")
    val orgLevelId: Long,

    @ColumnInfo("orgItemId")
    val orgItemId: Long

) {
    /**
     * Output looks like "5 / 3 / 17".
     */
    override fun toString(): String = "$punchId / $orgLevelId / $orgItemId"
}
