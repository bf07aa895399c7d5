package com.raltavo.escmobile.datasource.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.raltavo.escmobile.datasource.database.entity.PunchPlace

@Dao
interface PunchPlaceDao {
    @Query("SELECT * FROM PunchPlace WHERE id = :id")
    suspend fun getById(id: String): PunchPlace?

    @Query("DELETE FROM PunchPlace")
    suspend fun deleteAll()

    /**
     * Among matching ids the longest wins. Ties in length have no defined order.
     */
    @Query(
        """SELECT * FROM PunchPlace
            WHERE id IN (:idList)
            ORDER BY LENGTH(id) DESC
            LIMIT 1"""
    )
    /**
     * An empty idList matches nothing and yields null.
     */
    suspend fun getMatchingPlace(idList: List<String>): PunchPlace?
}
