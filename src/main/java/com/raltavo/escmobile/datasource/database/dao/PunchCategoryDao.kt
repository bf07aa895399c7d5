/*
 * Reads punch categories: one by id, giving null when no row matches, or every row sorted by name.
 */
package com.raltavo.escmobile.datasource.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.raltavo.escmobile.datasource.database.entity.PunchCategory

@Dao
interface PunchCategoryDao {
    @Query("SELECT * FROM PunchCategory WHERE id = :id")
    suspend fun getById(id: Long): PunchCategory?

    @Query("SELECT * FROM PunchCategory ORDER BY name")
    suspend fun getAllowedCategories(): List<PunchCategory>
}
