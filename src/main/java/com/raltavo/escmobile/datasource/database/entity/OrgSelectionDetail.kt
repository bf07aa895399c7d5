package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo

/**
 * This is a query result, not a table. Only the item id and label may be null.
 */
data class OrgSelectionDetail(
    @ColumnInfo(name = "punchId")
    val punchId: Long,

    @ColumnInfo(name = "orgLevelId")
    val orgLevelId: Long,

    @ColumnInfo(name = "orgItemId")
    val orgItemId: Long?,

    @ColumnInfo(name = "orgLevelName")
    val orgLevelName: String,

    @ColumnInfo(name = "orgItemLabel")
    val orgItemLabel: String?
)
