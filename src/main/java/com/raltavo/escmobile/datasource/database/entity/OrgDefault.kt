package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "OrgDefault")
data class OrgDefault(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo("orgLevelId")
    val orgLevelId: Long,

    @ColumnInfo("orgItemId")
    val orgItemId: Long,

    @ColumnInfo("nextId")
    val nextId: Long?,

    @ColumnInfo("mainDefault")
    val mainDefault: Boolean,

    @ColumnInfo("chainStarter")
    val chainStarter: Boolean

) {
    /**
     * Prints level id then item id, e.g. "3 / 17".
     */
    override fun toString(): String = "$orgLevelId / $orgItemId"
}
