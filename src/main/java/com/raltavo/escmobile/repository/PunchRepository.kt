/*
 * Keeps punch data in step between the remote API, a local database and the preference data store,
 * and serves it to callers as suspend calls run on the IO dispatcher or as Flows. Each database
 * access first picks the demo or the main database from the data store's demo flag. New punches
 * are stored locally either as Archived after a server submit or as NotSynced, which queues a
 * background worker that later uploads them in one batch. syncPunchDatabase fetches all punch
 * metadata in parallel, stores restriction flags, and hands everything to one DAO call that
 * replaces the local tables. A mutex orders local saves against batch uploads, and a StateFlow
 * reports whether a sync is running.
 */
package com.raltavo.escmobile.repository

import androidx.work.WorkManager
import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.database.AppDatabase
import com.raltavo.escmobile.datasource.database.entity.OrgItem
import com.raltavo.escmobile.datasource.database.entity.OrgLevel
import com.raltavo.escmobile.datasource.database.entity.Punch
import com.raltavo.escmobile.datasource.database.entity.PunchCategory
import com.raltavo.escmobile.datasource.database.entity.PunchDetail
import com.raltavo.escmobile.datasource.database.entity.PunchPlace
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.punch.GimbalMetadata
import com.raltavo.escmobile.model.punch.OrgHierarchyList
import com.raltavo.escmobile.model.punch.OrgLevelList
import com.raltavo.escmobile.model.punch.PunchBatchRequest
import com.raltavo.escmobile.model.punch.PunchCategoryList
import com.raltavo.escmobile.model.punch.PunchConfig
import com.raltavo.escmobile.model.punch.PunchList
import com.raltavo.escmobile.model.punch.PunchRequest
import com.raltavo.escmobile.model.punch.toFormattedPunchDateTime
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.service.OfflinePunchWorker
import com.raltavo.escmobile.util.ConnectionUtil
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Shared as a singleton so every caller sees the same sync flag and the same mutex.
 */
@Singleton
class PunchRepository @Inject constructor(
    val apiRouter: ApiRouter,
    @param:Named("appMainDatabase") private val mainDatabase: AppDatabase,
    @param:Named("appDemoDatabase") private val demoDatabase: AppDatabase,
    private val dataStore: AppDataStore,
    private val connectionUtil: ConnectionUtil,
    private val tracker: Tracker,
    private val workManager: WorkManager
) {
    /**
     * syncPunchDatabase sets this to true and clears it on each of its early returns and at its
     * end; if a sync throws partway, it stays true until onSyncFailed is called.
     */
    private val _syncingInProgress = MutableStateFlow(false)
    val syncingPunches: StateFlow<Boolean> = _syncingInProgress.asStateFlow()
    /**
     * Shared by saveNewPunch and submitOfflinePunches: the upload reads the NotSynced punches and
     * later flips every NotSynced row to Synced, so without the lock a punch saved between those
     * two steps would be marked Synced without ever being sent.
     */
    private val offlinePunchMutex = Mutex()

    /**
     * Blocks the calling thread on the IO dispatcher to read the demo flag, so the choice follows
     * the flag at the moment of each call; Flows returned below stay tied to whichever database
     * was chosen when they were created.
     */
    private fun getDatabase() =
        runBlocking(Dispatchers.IO) { if (dataStore.isDemoActive().first()) demoDatabase else mainDatabase }

    fun onSyncFailed() {
        _syncingInProgress.value = false
    }

    /**
     * Emits again only when one of the five combined flows changes; the remaining fields are read
     * once per emission with first(), so a change to them alone triggers nothing. gimbalSynced
     * needs both a nonzero last sync time and a non-blank key, so a stored time of 0 gives false
     * even when a key is present. Configs that compare equal to the previous one are dropped.
     */
    fun getPunchConfig(): Flow<PunchConfig> = combine(
        syncingPunches,
        dataStore.geolocationDisclaimerShown,
        dataStore.hasRequestedLocationPermissions,
        dataStore.hasRequestedBluetoothPermissions,
        dataStore.punchConsent,
    ) { syncing, geoShown, locationRequested, bluetoothRequested, consent ->
        PunchConfig(
            syncServiceRunning = syncing,
            punchMode = dataStore.punchMode.first(),
            demoActivated = dataStore.isDemoActive().first(),
            quickOrgLevelSelection = dataStore.quickOrgLevelSelection.first(),
            allowOrgLevelDefaultsSwitch = dataStore.allowOrgLevelDefaultsSwitch.first(),
            gimbalRestricted = dataStore.gimbalRestricted.first(),
            gimbalSynced = dataStore.gimbalDataLastSyncTime.first() > 0
                    && dataStore.gimbalApiKey.first().isNotBlank(),
            geolocationRestricted = dataStore.geolocationRestricted.first(),
            geolocationDisclaimerShown = geoShown,
            hasRequestedLocationPermissions = locationRequested,
            hasRequestedBluetoothPermissions = bluetoothRequested,
            punchConsent = consent,
        )
    }.distinctUntilChanged()

    suspend fun getPunchCategories() =
        withContext(Dispatchers.IO) { getDatabase().punchCategoryDao().getAllowedCategories() }

    suspend fun getOrgLevels() =
        withContext(Dispatchers.IO) { getDatabase().orgLevelDao().getOrgLevels() }

    suspend fun getHomeDefault() =
        withContext(Dispatchers.IO) { getDatabase().orgDefaultDao().getHomeDefault() }

    /**
     * An empty id list means no restriction: with ids [] every item of the level is returned,
     * while with [5] only the item whose id is 5 is kept.
     */
    suspend fun getSelectableOrgItems(
        orgLevelId: Long,
        selectableItemIds: List<Long>
    ): List<OrgItem> = withContext(Dispatchers.IO) {
        getDatabase().orgLevelDao().getOrgItemsByOrgLevelId(orgLevelId).filter {
            selectableItemIds.isEmpty() || selectableItemIds.contains(it.id)
        }
    }

    /**
     * Finds the default that starts a chain for this level and item and follows its nextId; the
     * result is null when no starter matches or the starter has no nextId.
     */
    suspend fun getOrgDefaultChainStarterNextFor(
        orgLevelId: Long,
        orgItemId: Long,
    ) = withContext(Dispatchers.IO) {
        getDatabase().orgDefaultDao().getChainStarterByOrgLevelAndItemIds(
            orgLevelId = orgLevelId,
            orgItemId = orgItemId,
        )?.nextId?.let { getNextOrgDefault(it) }
    }

    suspend fun getNextOrgDefault(orgDefaultId: Long) =
        withContext(Dispatchers.IO) { getDatabase().orgDefaultDao().getById(orgDefaultId) }

    /**
     * Moves every Synced punch to Archived in one status update.
     */
    suspend fun archiveSyncedPunches(): Unit =
        withContext(Dispatchers.IO) {
            getDatabase().punchDao()
                .updatePunchStatuses(PunchStatus.Synced, PunchStatus.Archived)
        }

    /**
     * Newest punches come first, ordered by timestamp.
     */
    fun getPunchesWithDetails() = getDatabase().punchDao().getPunchesWithDetails()
        .map { punches -> punches.sortedByDescending { it.punch.timestamp } }
        .distinctUntilChanged()

    suspend fun getGimbalMatchingPlace(vararg placeIds: String) =
        withContext(Dispatchers.IO) {
            getDatabase().punchPlaceDao().getMatchingPlace(placeIds.toList())
        }

    suspend fun setGeolocationDisclaimerShown() =
        withContext(Dispatchers.IO) {
            dataStore.setGeolocationDisclaimerShown()
        }

    suspend fun setHasRequestedLocationPermissions() =
        withContext(Dispatchers.IO) {
            dataStore.setHasRequestedLocationPermissions()
        }

    suspend fun setHasRequestedBluetoothPermissions() =
        withContext(Dispatchers.IO) {
            dataStore.setHasRequestedBluetoothPermissions()
        }

    /**
     * Offline punches are uploaded before the server list is fetched so that the list already
     * includes them; if that upload throws, the local punch list is not refreshed.
     */
    suspend fun refreshPunches(): Unit = withContext(Dispatchers.IO) {
        val s = dataStore.timeStarToken.first()
        submitOfflinePunches()
        getDatabase().punchSyncDao().updatePunches(getPunches(apiRouter.getPunches(s)))
    }

    /**
     * The punch is stored as Archived together with the server's id, or with a null id when the
     * response carries none, and then the server's full punch list is written locally.
     */
    suspend fun submitPunch(punchRequest: PunchRequest): Unit = withContext(Dispatchers.IO) {
        val s = dataStore.timeStarToken.first()
        val result = apiRouter.submitPunch(s, punchRequest)
        saveNewPunch(punchRequest.copy(), PunchStatus.Archived, result.punchId?.toLong())
        getDatabase().punchSyncDao().updatePunches(getPunches(apiRouter.getPunches(s)))
    }

    /**
     * Runs under the same lock as the batch upload so an insert cannot land between the upload's
     * read and its status update.
     */
    suspend fun saveNewPunch(
        request: PunchRequest,
        status: PunchStatus,
        externalId: Long? = null
    ) =
        withContext(Dispatchers.IO) { offlinePunchMutex.withLock {
            val punch = getDatabase().punchSyncDao()
            punch.insertPunchWithDetails(
                punch = Punch(
                    externalId = externalId,
                    timestamp = request.timestamp,
                    comment = request.comment,
                    status = status,
                    punchCategoryId = request.punchCategory,
                    placeId = request.placeId,
                    placeName = request.placeId?.let {
                        // The place name comes from the local place table; it is null when the
                        // request has no placeId or the place is not stored.
                        getDatabase().punchPlaceDao().getById(it)?.name
                    },
                    latitude = request.geolocation?.latitude,
                    longitude = request.geolocation?.longitude,
                    mockedLocation = request.geolocation?.mocked
                ),
                orgLevels = request.orgLevels.map { it.depth to it.orgLevelId }
            )
            // Only unsent punches schedule the worker; Archived saves need no upload.
            if (status == PunchStatus.NotSynced) {
                OfflinePunchWorker.enqueue(workManager)
            }
            }
        }

    /**
     * Emits true while at least one NotSynced punch exists, and only when that answer changes.
     */
    fun pendingOfflinePunches() =
        getDatabase().punchDao().getNotSyncedPunches().map { it.isNotEmpty() }.distinctUntilChanged()

    /**
     * Uploads every NotSynced punch in a single batch request and then marks them Synced.
     */
    suspend fun submitOfflinePunches() = withContext(Dispatchers.IO) { offlinePunchMutex.withLock {
        val s = dataStore.timeStarToken.first()
        val punches = getDatabase().punchDao().getPunchesWithDetailsByStatus(PunchStatus.NotSynced)
        // With nothing pending, no request is made and no status changes.
        if (punches.isEmpty()) return@withContext
        // Location is sent only when both latitude and longitude are stored, with mocked
        // defaulting to 0; org selections without an item are dropped; the stored epoch
        // milliseconds are turned into a date-time in the device's default time zone before
        // formatting.
        apiRouter.submitOfflinePunches(
            s, PunchBatchRequest(
                punches.map { detail ->
                    PunchRequest(
                        punchCategory = detail.punch.punchCategoryId,
                        comment = detail.punch.comment,
                        placeId = detail.punch.placeId,
                        geolocation = if (detail.punch.latitude != null && detail.punch.longitude != null)
                            PunchRequest.Geolocation(
                                latitude = detail.punch.latitude!!,
                                longitude = detail.punch.longitude!!,
                                mocked = detail.punch.mockedLocation ?: 0
                            ) else null,
                        orgLevels = detail.orgSelections
                            .filter { it.orgItemId != null }
                            .map { PunchRequest.OrgLevelSelection(it.orgLevelId, it.orgItemId!!) },
                        datetime = ZonedDateTime.ofInstant(
                            Instant.ofEpochMilli(detail.punch.timestamp),
                            ZoneId.systemDefault()
                        ).toFormattedPunchDateTime()
                    )
                }
            )
        )
        // Reached only after the batch call returns, so a failed call leaves the punches NotSynced
        // for the next attempt.
        getDatabase().punchDao().updatePunchStatuses(PunchStatus.NotSynced, PunchStatus.Synced)
        }
    }

    /**
     * Repeated values that compare equal are not re-emitted.
     */
    fun loadLatestPunch(): Flow<PunchDetail?> =
        getDatabase().punchDao().getLatestPunch().distinctUntilChanged()

    /**
     * Skips the sync when there is no token or no connection, and when punch mode is 0.
     */
    suspend fun syncPunchDatabase() = withContext(Dispatchers.IO) {
        _syncingInProgress.value = true
        val s = dataStore.timeStarToken.first()
        if (s.isEmpty() || !connectionUtil.isConnected) {
            _syncingInProgress.value = false
            return@withContext
        }
        if (dataStore.punchMode.first() == 0) {
            // this client does not use punch mode...ignore punch syncing
            _syncingInProgress.value = false
            return@withContext
        }
        // All seven requests start at once inside the withContext scope; if one fails, the scope
        // cancels the others and the exception reaches the caller.
        val serverTimeDeferred = async { apiRouter.getServerTime(s) }
        val punchCategoryListDeferred = async { apiRouter.getPunchCategories(s) }
        val orgLevelListDeferred = async { apiRouter.getOrgLevels(s) }
        val orgHierarchyListDeferred = async { apiRouter.getOrgHierarchy(s) }
        val homeDefaultsListDeferred = async { apiRouter.getOrgMainDefault(s) }
        val orgDefaultListDeferred = async { apiRouter.getOrgDefaults(s) }
        val punchListDeferred = async { apiRouter.getPunches(s) }
        val punchCategoryList = punchCategoryListDeferred.await()
        // The server gives the gimbal sync date in seconds and it is scaled to milliseconds, so
        // 1_000 becomes 1_000_000; when it is missing, the current time is used, which makes the
        // gimbal check below pass unless the stored sync time is later still.
        val gimbalMetadataSyncDate = punchCategoryList.gimbalMetadataSyncDate?.times(1000)
            ?: Instant.now().toEpochMilli()
        val serverTime = serverTimeDeferred.await()
        // The server time is stored in milliseconds next to the local clock reading taken at that
        // moment, so the two can later be compared.
        dataStore.setServerTime(serverTime.time * 1000)
        dataStore.setServerTimeSetTime(System.currentTimeMillis())
        dataStore.setAllowOrgLevelDefaultsSwitch(punchCategoryList.doesAllowTransfers())
        dataStore.setGimbalRestricted(punchCategoryList.punchRestrictions?.isGimbalRestricted ?: false)
        dataStore.setGeolocationRestricted(punchCategoryList.punchRestrictions?.isGeolocationRestricted ?: false)

        // Gimbal places are fetched only outside demo mode, when gimbal use is restricted as just
        // stored above, and when the local copy is older than the server's sync date; otherwise
        // this is null.
        val gimbalDataDeferred =
            if (!dataStore.isDemoActive().first() && dataStore.gimbalRestricted.first() &&
                dataStore.gimbalDataLastSyncTime.first() < gimbalMetadataSyncDate
            ) async { apiRouter.getGimbalMetadata(s) } else null
        // Consent is refreshed and stored whenever either restriction is in force.
        if (dataStore.gimbalRestricted.first() || dataStore.geolocationRestricted.first()) {
            getPunchConsent()
        }
        // Every response is awaited before the single write, and a null gimbal result passes null
        // for the places.
        getDatabase().punchSyncDao().updateAllPunchData(
            getPunchCategories(punchCategoryList),
            getOrgLevels(orgLevelList = orgLevelListDeferred.await(), orgHierarchyList = orgHierarchyListDeferred.await()),
            homeDefaultsListDeferred.await(),
            orgDefaultListDeferred.await(),
            getPunches(punchListDeferred.await()),
            gimbalDataDeferred?.await()?.let { getGimbalPlaces(gimbalMetadataSyncDate, it) }
        )
        // Analytics are sent only for real data; in demo mode the data store instead records that
        // demo data has been loaded.
        if (!dataStore.isDemoActive().first()) {
            tracker.trackEvent("ITA:Punch", "Sync", "Punch Meta")
        } else {
            dataStore.setPunchDemoDataLoaded(true)
        }
        _syncingInProgress.value = false
    }

    /**
     * Converts each API category one to one into a stored category entity.
     */
    private fun getPunchCategories(punchCategoryList: PunchCategoryList) =
        punchCategoryList.punchCategories.map {
            PunchCategory(
                id = it.punchCategory,
                name = it.name,
                description = it.description,
                defaultOrgLevel = it.isDefaultOrgLevel,
                webPunchFlag = it.isWebPunch
            )
        }

    /**
     * Quick selection is first set to true and turned off if any level keeps more than
     * ORG_LEVEL_SELECTION_THRESHOLD items, so 11 items at a single depth are enough. Depths that
     * appear in the restricted list are left out entirely, and levels are returned in ascending
     * depth.
     */
    private suspend fun getOrgLevels(
        orgLevelList: OrgLevelList,
        orgHierarchyList: OrgHierarchyList
    ): List<Pair<OrgLevel, List<OrgItem>>> {
        dataStore.setQuickOrgLevelSelection(true)
        val restrictedOrgLevels = getRestrictedOrgLevels(orgHierarchyList)
        return orgLevelList.orgLevelDepths
            .filter { depth -> restrictedOrgLevels.none { it.first == depth.depth } }
            .sortedBy { depth -> depth.depth }
            .map { depth ->
                Pair(
                    OrgLevel(id = depth.depth, name = depth.name),
                    // items at depth 0 and 1 are kept only if listed under restricted org level 0
                    depth.items.filter {
                        depth.depth > 1 || restrictedOrgLevels.any { r ->
                            r.first == 0L && r.second.contains(it.orgLevelId)
                        }
                    }
                        .map {
                            OrgItem(
                                id = it.orgLevelId,
                                label = it.label,
                                orgLevelId = depth.depth,
                                nextOrgItemIds = getNextOrgItems(
                                    orgLevelId = depth.depth,
                                    orgItemId = it.orgLevelId,
                                    orgHierarchyList = orgHierarchyList,
                                    restrictedOrgLevels = restrictedOrgLevels
                                )
                            )
                        }
                        .also {
                            if (it.size > ORG_LEVEL_SELECTION_THRESHOLD) {
                                dataStore.setQuickOrgLevelSelection(false)
                            }
                        }
                )
            }
    }

    /**
     * Takes the hierarchy entries for this depth whose key equals the item id, resolves each
     * entry's hash to the matching lists, and expands those lists through
     * findNextOrgItemsRecursively.
     */
    private fun getNextOrgItems(
        orgLevelId: Long,
        orgItemId: Long,
        orgHierarchyList: OrgHierarchyList,
        restrictedOrgLevels: List<Pair<Long, List<Long>>>
    ) = orgHierarchyList.map
        .filter { it.depth == orgLevelId }
        .flatMap { it.items.entries }
        .filter { orgItemId == it.key.toLong() }
        .map { it.value }
        .flatMap { hashId ->
            orgHierarchyList.lists
                .filter { it.hash == hashId }
                .flatMap {
                    findNextOrgItemsRecursively(
                        orgLevelId,
                        it.list,
                        restrictedOrgLevels
                    )
                }
        }

    /**
     * A list holding one value below 1 is replaced by the restricted list of the next depth, and
     * the same check repeats there. For example, at depth 2 with values [0] and a restricted entry
     * (3, [7, 8]), the result is [7, 8]. If the next depth has no restricted entry, the input list
     * is returned unchanged.
     */
    private fun findNextOrgItemsRecursively(
        orgLevelId: Long,
        values: List<Long>,
        restrictedOrgLevels: List<Pair<Long, List<Long>>>
    ): List<Long> {
        if (values.size == 1 && values[0] < 1L) {
            val nextOrgLevelId = orgLevelId + 1
            restrictedOrgLevels.firstOrNull { it.first == nextOrgLevelId }
                ?.let { restricted ->
                    return findNextOrgItemsRecursively(
                        orgLevelId = nextOrgLevelId,
                        values = restricted.second,
                        restrictedOrgLevels = restrictedOrgLevels
                    )
                }
        }
        return values
    }

    /**
     * Collects the hierarchy entries whose key is below 1 and pairs each entry's depth with the
     * list found under its hash. For example, an entry with key 0 at depth 0 that points to a list
     * [4, 5] yields (0, [4, 5]). A hash with no matching list adds nothing.
     */
    private fun getRestrictedOrgLevels(orgHierarchyList: OrgHierarchyList): List<Pair<Long, List<Long>>> =
        orgHierarchyList.map
            .map { hash -> hash.depth to hash.items.entries }
            .flatMap { entries -> entries.second.map { e -> entries.first to e } }
            .filter { it.second.key.toLong() < 1L }
            .flatMap { item ->
                orgHierarchyList.lists
                    .filter { it.hash == item.second.value }
                    .map { item.first to it.list }
            }

    /**
     * Server punches are stored as Archived with no place id and no location. Each org level key
     * is cut at "rgLevelDepth" and the text after it is parsed as the depth, so a key ending in
     * "rgLevelDepth2" gives depth 2. A key without that text, or with non-numeric text after it,
     * throws.
     */
    private fun getPunches(punchList: PunchList): List<Pair<Punch, List<Pair<Long, Long>>>> =
        punchList.content.punch.map { sp ->
            Punch(
                externalId = sp.punchId.value.toLong(),
                timestamp = sp.timestamp,
                comment = sp.comment.value,
                status = PunchStatus.Archived,
                punchCategoryId = sp.punchCategory.value.toLong(),
                placeId = null,
                placeName = sp.getPlaceName(punchList.referenceData.optionLists),
                latitude = null,
                longitude = null,
                mockedLocation = null
            ) to sp.orgLevels.entries.map { entry ->
                entry.key.split("rgLevelDepth")[1].toLong() to entry.value.value.toLong()
            }
        }

    /**
     * Storing the key and the sync date here lets the next sync skip the gimbal fetch until the
     * server reports a newer date, and lets getPunchConfig report gimbalSynced.
     */
    private suspend fun getGimbalPlaces(
        syncDate: Long,
        gimbalMetadata: GimbalMetadata
    ): List<PunchPlace> =
        gimbalMetadata.let {
            dataStore.setGimbalApiKey(it.apiKey)
            dataStore.setGimbalDataLastSyncTime(syncDate)
            tracker.trackEvent("ITA:Punch", "Sync", "Gimbal Meta")
            tracker.trackEvent("ITA:Punch", "Places", "${it.places.size}")
            it.places.map { place ->
                PunchPlace(id = place.placeIdentifier, name = place.placeName)
            }
        }

    /**
     * The consent is written to the data store and also returned to the caller.
     */
    suspend fun getPunchConsent() = withContext(Dispatchers.IO) {
        val s = dataStore.timeStarToken.first()
        apiRouter.getPunchConsent(s).also { punchConsent ->
            dataStore.setPunchConsent(punchConsent)
        }
    }

    suspend fun getConsentSamlHtml() = apiRouter.getConsentSamlHtml()

    companion object {
        // Levels with more items than this turn off quick org level selection.
        const val ORG_LEVEL_SELECTION_THRESHOLD = 10
    }
}
