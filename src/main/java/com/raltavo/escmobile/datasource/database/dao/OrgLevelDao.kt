package com.raltavo.escmobile.datasource.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.raltavo.escmobile.datasource.database.entity.OrgItem
import com.raltavo.escmobile.datasource.database.entity.OrgLevel

@Dao
interface OrgLevelDao {
    /**
     * The list is sorted by id, the level's depth, so callers receive levels in display order.
     */
    @Query("SELECT * FROM OrgLevel ORDER BY id")
    suspend fun getOrgLevels(): List<OrgLevel>

    @Query("SELECT * FROM OrgLevel WHERE id = :id")
    suspend fun getOrgLevelById(id: Long): OrgLevel

    /**
     * No ORDER BY is used, so item order is not defined.
     */
    @Query("SELECT * FROM OrgItem WHERE orgLevelId = :orgLevelId")
    suspend fun getOrgItemsByOrgLevelId(orgLevelId: Long): List<OrgItem>

    @Query("SELECT * FROM OrgItem WHERE id = :id")
    suspend fun getOrgItemById(id: Long): OrgItem
}
