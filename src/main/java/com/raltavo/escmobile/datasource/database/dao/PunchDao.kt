package com.raltavo.escmobile.datasource.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.raltavo.escmobile.datasource.database.entity.Punch
import com.raltavo.escmobile.datasource.database.entity.PunchDetail
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import kotlinx.coroutines.flow.Flow

/**
 * Punches with their category and org-level selections. The Flow queries emit again whenever
 * the Punch, PunchCategory or selection tables change.
 */
@Dao
interface PunchDao {
    @Transaction
    @Query("SELECT * FROM Punch")
    fun getPunchesWithDetails(): Flow<List<PunchDetail>>

    @Transaction
    @Query("SELECT * FROM Punch WHERE status = :status")
    suspend fun getPunchesWithDetailsByStatus(status: PunchStatus): List<PunchDetail>

    @Query("SELECT * FROM Punch WHERE status = :status")
    fun getNotSyncedPunches(status: PunchStatus = PunchStatus.NotSynced): Flow<List<Punch>>

    /**
     * The newest punch by its timestamp, or null when there is none.
     */
    @Transaction
    @Query("SELECT * FROM Punch ORDER BY timestamp DESC LIMIT 1")
    fun getLatestPunch(): Flow<PunchDetail?>

    @Query("UPDATE Punch SET status = :to WHERE status = :from")
    suspend fun updatePunchStatuses(from: PunchStatus, to: PunchStatus)

    @Query("DELETE FROM Punch")
    suspend fun deleteAll()
}
