package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert. nextId may be null.
 */
@Entity(tableName = "Orgdefault")
data class OrgDefault(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo("levelId")
    val orgLevelId: Long,

    @ColumnInfo("itemId")
    val orgItemId: Long,

    @ColumnInfo("nextId")
    val nextId: Long?,

    @ColumnInfo("main_default")
    val mainDefault: Boolean,

    @ColumnInfo("chain_starter")
    val chainStarter: Boolean

) {
    override fun toString(): String = "$orgLevelId / $orgItemId"
}
