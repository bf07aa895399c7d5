/*
 * Room view pairing each OrgSelection row with its level name and item label.
 */
package com.raltavo.escmobile.datasource.database.entity

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * INNER JOIN drops selections lacking an OrgLevel row; LEFT JOIN keeps those lacking an OrgItem,
 * so orgItemLabel is then null. Rows come in OrgSelection.id order.
 */
@DatabaseView(
    viewName = "OrgSelectionDetail",
    value = "SELECT OrgSelection.punchId, OrgSelection.orgLevelId, OrgSelection.orgItemId, OrgLevel.name AS orgLevelName, " +
        "OrgItem.label AS orgItemLabel FROM OrgSelection INNER JOIN OrgLevel ON OrgSelection.orgLevelId = OrgLevel.id " +
        "LEFT JOIN OrgItem ON OrgSelection.orgItemId = OrgItem.id ORDER BY OrgSelection.id"
)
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
