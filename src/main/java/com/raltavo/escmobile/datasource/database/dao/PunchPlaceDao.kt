package com.raltavo.escmobile.datasource.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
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

    @RawQuery
    suspend fun checkpoint(query: SupportSQLiteQuery): Int

    /**
     * Writes the place configurations still held in the write-ahead log into the database file, so
     * they survive the process being ended while the app is in the background.
     */
    suspend fun saveTemporaryConfigurations(): Int = checkpoint(SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)"))
}
