package com.raltavo.escmobile.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.raltavo.escmobile.datasource.database.entity.OrgDefault
import com.raltavo.escmobile.datasource.database.entity.OrgItem
import com.raltavo.escmobile.datasource.database.entity.OrgLevel
import com.raltavo.escmobile.datasource.database.entity.OrgSelection
import com.raltavo.escmobile.datasource.database.entity.Punch
import com.raltavo.escmobile.datasource.database.entity.PunchCategory
import com.raltavo.escmobile.datasource.database.entity.PunchPlace
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import com.raltavo.escmobile.model.punch.HomeDefaultList
import com.raltavo.escmobile.model.punch.OrgDefaultList

/**
 * Writes what a punch sync brings: categories, org levels with their items, the default chains
 * and the server's punches. Each punch comes with its (org level depth, org item id) selections.
 */
@Dao
abstract class PunchSyncDao {

    @Insert
    abstract suspend fun insertPunch(punch: Punch): Long

    @Insert
    abstract suspend fun insertOrgSelections(selections: List<OrgSelection>)

    @Insert
    abstract suspend fun insertPunchCategories(categories: List<PunchCategory>)

    @Insert
    abstract suspend fun insertOrgLevel(orgLevel: OrgLevel)

    @Insert
    abstract suspend fun insertOrgItems(orgItems: List<OrgItem>)

    @Insert
    abstract suspend fun insertOrgDefault(orgDefault: OrgDefault): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPunchPlaces(places: List<PunchPlace>)

    @Query("DELETE FROM PunchCategory")
    abstract suspend fun deleteAllPunchCategories()

    @Query("DELETE FROM OrgDefault")
    abstract suspend fun deleteAllOrgDefaults()

    @Query("DELETE FROM OrgItem")
    abstract suspend fun deleteAllOrgItems()

    @Query("DELETE FROM OrgLevel")
    abstract suspend fun deleteAllOrgLevels()

    @Query("DELETE FROM PunchPlace")
    abstract suspend fun deleteAllPunchPlaces()

    @Query("DELETE FROM OrgSelection WHERE punchId IN (SELECT id FROM Punch WHERE status != :kept)")
    abstract suspend fun deleteOrgSelectionsOfPunchesExcept(kept: PunchStatus)

    @Query("DELETE FROM Punch WHERE status != :kept")
    abstract suspend fun deletePunchesExcept(kept: PunchStatus)

    /**
     * Returns the new punch's id.
     */
    @Transaction
    open suspend fun insertPunchWithDetails(punch: Punch, orgLevels: List<Pair<Long, Long>>): Long {
        val punchId = insertPunch(punch)
        insertOrgSelections(orgLevels.map { (depth, orgItemId) -> OrgSelection(punchId = punchId, orgLevelId = depth, orgItemId = orgItemId) })
        return punchId
    }

    /**
     * The server's punches replace the synced and archived ones; punches not yet synced stay.
     */
    @Transaction
    open suspend fun updatePunches(punches: List<Pair<Punch, List<Pair<Long, Long>>>>) {
        deleteOrgSelectionsOfPunchesExcept(PunchStatus.NotSynced)
        deletePunchesExcept(PunchStatus.NotSynced)
        punches.sortedWith(PunchSyncSavePunchesComparator()).forEach { (punch, orgLevels) ->
            insertPunchWithDetails(punch, orgLevels)
        }
    }

    /**
     * Replaces all punch reference data. The home defaults become one chain whose first row is the
     * main default; each org default becomes a chain whose first row is its chain starter. Gimbal
     * places are replaced only when the sync fetched them.
     */
    @Transaction
    open suspend fun updateAllPunchData(
        punchCategories: List<PunchCategory>,
        orgLevels: List<Pair<OrgLevel, List<OrgItem>>>,
        homeDefaults: HomeDefaultList,
        orgDefaults: OrgDefaultList,
        punches: List<Pair<Punch, List<Pair<Long, Long>>>>,
        gimbalPlaces: List<PunchPlace>?,
    ) {
        deleteAllPunchCategories()
        deleteAllOrgDefaults()
        deleteAllOrgItems()
        deleteAllOrgLevels()
        insertPunchCategories(punchCategories)
        orgLevels.forEach { (orgLevel, orgItems) ->
            insertOrgLevel(orgLevel)
            insertOrgItems(orgItems)
        }
        insertDefaultChain(homeDefaults.orgHierarchy.map { it.depth to it.orgLevelId }, mainDefault = true)
        orgDefaults.orgLevelDefaults.forEach { orgDefault ->
            insertDefaultChain(orgDefault.defaults.map { it.depth to it.orgLevelId }, mainDefault = false)
        }
        updatePunches(punches)
        if (gimbalPlaces != null) {
            deleteAllPunchPlaces()
            insertPunchPlaces(gimbalPlaces)
        }
    }

    /**
     * Rows are written last to first, so each row can point at the one after it.
     */
    private suspend fun insertDefaultChain(items: List<Pair<Long, Long>>, mainDefault: Boolean) {
        var nextId: Long? = null
        items.sortedBy { it.first }.withIndex().reversed().forEach { (index, item) ->
            nextId = insertOrgDefault(
                OrgDefault(
                    orgLevelId = item.first,
                    orgItemId = item.second,
                    nextId = nextId,
                    mainDefault = mainDefault && index == 0,
                    chainStarter = !mainDefault && index == 0,
                )
            )
        }
    }
}
