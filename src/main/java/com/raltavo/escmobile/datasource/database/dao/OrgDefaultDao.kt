package com.raltavo.escmobile.datasource.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.raltavo.escmobile.datasource.database.entity.OrgDefault

@Dao
interface OrgDefaultDao {
    /**
     * The home default is the row with id 0.
     */
    @Query("SELECT * FROM OrgDefault WHERE id = 0")
    suspend fun getHomeDefault(): OrgDefault

    /**
     * Only the row with id 1 can match, and only if both ids agree.
     */
    @Query("SELECT * FROM OrgDefault WHERE orgLevelId = :orgLevelId AND orgItemId = :orgItemId AND id = 1")
    suspend fun getChainStarterByOrgLevelAndItemIds(orgLevelId: Long, orgItemId: Long): OrgDefault?

    @Query("SELECT * FROM OrgDefault WHERE id = :id")
    suspend fun getById(id: Long): OrgDefault
}
