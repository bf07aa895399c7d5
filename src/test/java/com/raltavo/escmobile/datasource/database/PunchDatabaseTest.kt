/*
 * Exercises the punch database under Robolectric, using a database opened through
 * AppDatabase.create and closed after each test. Every test first loads one fixed set of reference
 * data through updateAllPunchData: one punch category, two org levels with two items each, a home
 * default chain, one org default chain and one named place. Punches are then inserted or replaced
 * through the sync DAO and read back through the punch, place, org default and org level DAOs. The
 * tests cover the status lifecycle of an offline punch, the merging of server punches with local
 * ones, and the walking of default chains.
 */
package com.raltavo.escmobile.datasource.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.datasource.database.entity.OrgItem
import com.raltavo.escmobile.datasource.database.entity.OrgLevel
import com.raltavo.escmobile.datasource.database.entity.Punch
import com.raltavo.escmobile.datasource.database.entity.PunchCategory
import com.raltavo.escmobile.datasource.database.entity.PunchPlace
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import com.raltavo.escmobile.model.punch.HomeDefaultList
import com.raltavo.escmobile.model.punch.OrgDefaultList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PunchDatabaseTest {

    /**
     * Every test uses the same file name. Closing the database after each test releases it before
     * the next test instance opens it again.
     */
    private val database = AppDatabase.create(ApplicationProvider.getApplicationContext(), "punch-test.db")

    @After
    fun close() = database.close()

    /**
     * Builds a punch in which only the timestamp, the status and the optional server id vary.
     * Category 1 is the only category that syncReferenceData loads, and the place and location
     * fields stay null.
     */
    private fun punch(timestamp: Long, status: PunchStatus, externalId: Long? = null) =
        Punch(externalId = externalId, timestamp = timestamp, comment = "", status = status, punchCategoryId = 1, placeId = null,
            placeName = null, latitude = null, longitude = null, mockedLocation = null)

    /**
     * Each pair in punches is a punch with its org selections, given as (org level id, org item
     * id) pairs. Division item 10 leads on to department item 20, and item 11 leads on to 21. The
     * home default is the chain 10 then 20 and the org default is 11 then 21; the chain test
     * relies on these ids.
     */
    private suspend fun syncReferenceData(punches: List<Pair<Punch, List<Pair<Long, Long>>>>) =
        database.punchSyncDao().updateAllPunchData(
            punchCategories = listOf(PunchCategory(1, "IN", "Clock in", defaultOrgLevel = true, webPunchFlag = true)),
            orgLevels = listOf(
                OrgLevel(1, "Division") to listOf(OrgItem(10, "North", 1, listOf(20L)), OrgItem(11, "South", 1, listOf(21L))),
                OrgLevel(2, "Department") to listOf(OrgItem(20, "Receiving", 2, emptyList()), OrgItem(21, "Shipping", 2, emptyList())),
            ),
            homeDefaults = HomeDefaultList(listOf(HomeDefaultList.HomeDefault(depth = 1, orgLevelId = 10), HomeDefaultList.HomeDefault(depth = 2, orgLevelId = 20))),
            orgDefaults = OrgDefaultList(listOf(OrgDefaultList.OrgDefault(listOf(OrgDefaultList.DefaultItem(orgLevelId = 11, depth = 1), OrgDefaultList.DefaultItem(orgLevelId = 21, depth = 2))))),
            punches = punches,
            gimbalPlaces = listOf(PunchPlace("place-hq", "Headquarters")),
        )

    @Test
    fun offlinePunchIsNotSyncedUntilMarkedSynced() = runBlocking {
        syncReferenceData(emptyList())
        // The selections (1,10) and (2,20) pick North under Division and Receiving under
        // Department, and the detail row below maps them back to those names.
        database.punchSyncDao().insertPunchWithDetails(punch(1_000, PunchStatus.NotSynced), listOf(1L to 10L, 2L to 20L))

        assertEquals(1, database.punchDao().getNotSyncedPunches().first().size)
        val detail = database.punchDao().getPunchesWithDetailsByStatus(PunchStatus.NotSynced).single()
        // toString of the joined category gives its "Clock in" text, not its "IN" code.
        assertEquals("Clock in", detail.punchCategory.toString())
        assertEquals(listOf("Division" to "North", "Department" to "Receiving"), detail.orgSelections.map { it.orgLevelName to it.orgItemLabel })

        // Moves every NotSynced punch to Synced in one update. Afterwards the not-synced flow
        // emits an empty list and the latest punch carries the new status.
        database.punchDao().updatePunchStatuses(PunchStatus.NotSynced, PunchStatus.Synced)
        assertTrue(database.punchDao().getNotSyncedPunches().first().isEmpty())
        assertEquals(PunchStatus.Synced, database.punchDao().getLatestPunch().first()!!.punch.status)
    }

    @Test
    fun serverPunchesReplaceSyncedOnesAndKeepUnsynced() = runBlocking {
        syncReferenceData(emptyList())
        database.punchSyncDao().insertPunchWithDetails(punch(1_000, PunchStatus.Archived, externalId = 7), emptyList())
        database.punchSyncDao().insertPunchWithDetails(punch(2_000, PunchStatus.NotSynced), emptyList())

        // The server sends id 8 and a new copy of id 7 with timestamp 500. Three rows must remain:
        // 7, 8 and the unsynced local punch. Id 7 is not duplicated, and the latest punch is the
        // one at 3,000.
        database.punchSyncDao().updatePunches(listOf(punch(3_000, PunchStatus.Archived, 8) to listOf(1L to 11L), punch(500, PunchStatus.Archived, 7) to emptyList()))

        val punches = database.punchDao().getPunchesWithDetails().first()
        // Null ids are mapped to Long.MAX_VALUE for the sort, so the unsynced punch comes last.
        assertEquals(listOf(7L, 8L, null), punches.map { it.punch.externalId }.sortedBy { it ?: Long.MAX_VALUE })
        assertEquals(3_000L, database.punchDao().getLatestPunch().first()!!.punch.timestamp)
        // Two candidate ids are given and only "place-hq" was stored, so the stored place is found
        // even though the first candidate misses.
        assertEquals("Headquarters", database.punchPlaceDao().getMatchingPlace(listOf("place", "place-hq"))!!.name)
    }

    @Test
    fun orgLevelDefaultChains() = runBlocking {
        syncReferenceData(emptyList())
        // The home default heads a linked chain. Each row's nextId points to the row for the next
        // depth, and the last row's nextId is null.
        val home = database.orgDefaultDao().getHomeDefault()
        assertEquals(1L to 10L, home.orgLevelId to home.orgItemId)
        val next = database.orgDefaultDao().getById(home.nextId!!)
        assertEquals(2L to 20L, next.orgLevelId to next.orgItemId)
        assertNull(next.nextId)

        val starter = database.orgDefaultDao().getChainStarterByOrgLevelAndItemIds(1, 11)!!
        assertEquals(21L, database.orgDefaultDao().getById(starter.nextId!!).orgItemId)
        // Item 21 is only the second link of its chain, so it starts no chain and the lookup
        // returns null.
        assertNull(database.orgDefaultDao().getChainStarterByOrgLevelAndItemIds(2, 21))
        assertEquals(listOf("Division", "Department"), database.orgLevelDao().getOrgLevels().map { it.name })
        assertEquals(listOf(20L), database.orgLevelDao().getOrgItemById(10).nextOrgItemIds)
    }
}
