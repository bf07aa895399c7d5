package com.raltavo.escmobile.datasource.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.raltavo.escmobile.datasource.database.entity.OrgDefault

@Dao
interface OrgDefaultDao {
    /**
     * The home default is the row that starts the main default chain.
     */
    @Query("SELECT * FROM OrgDefault WHERE mainDefault = 1")
    suspend fun getHomeDefault(): OrgDefault

    /**
     * Only a row that starts a default chain can match, and only if both ids agree.
     */
    @Query("SELECT * FROM OrgDefault WHERE orgLevelId = :orgLevelId AND orgItemId = :orgItemId AND chainStarter = 1")
    suspend fun getChainStarterByOrgLevelAndItemIds(orgLevelId: Long, orgItemId: Long): OrgDefault?

    @Query("SELECT * FROM OrgDefault WHERE id = :id")
    suspend fun getById(id: Long): OrgDefault
}
