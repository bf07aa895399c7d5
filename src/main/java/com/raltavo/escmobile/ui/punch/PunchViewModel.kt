/*
 * Backs the punch screen with one Compose-observed UiState<PunchData> that several sources write
 * into. The init block wires repository flows (config, punches, clock), connectivity, system
 * broadcasts and an app lifecycle observer into that state. It also reacts to changes in
 * gimbalStatus and geolocationStatus by starting or stopping place tracking and location updates.
 * Every write goes through state.mutex and copies the current data, so concurrent coroutines don't
 * overwrite each other's fields. Org-level selection is resolved level by level through repository
 * defaults, and submitPunch either sends a request or saves it locally depending on connectivity,
 * punchMode and the kind of error.
 */
package com.raltavo.escmobile.ui.punch

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.format.DateUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.core.app.ActivityCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import com.ralrelix.android.BeaconSighting
import com.ralrelix.android.Gimbal
import com.ralrelix.android.PlaceEventListener
import com.ralrelix.android.PlaceManager
import com.ralrelix.android.Visit
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.database.entity.OrgDefault
import com.raltavo.escmobile.datasource.database.entity.OrgItem
import com.raltavo.escmobile.datasource.database.entity.PunchCategory
import com.raltavo.escmobile.datasource.database.entity.PunchDetail
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import com.raltavo.escmobile.model.punch.BluetoothStatus
import com.raltavo.escmobile.model.punch.GeolocationStatus
import com.raltavo.escmobile.model.punch.GimbalStatus
import com.raltavo.escmobile.model.punch.LocationStatus
import com.raltavo.escmobile.model.punch.OrgConfig
import com.raltavo.escmobile.model.punch.PunchAction
import com.raltavo.escmobile.model.punch.PunchConfig
import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.punch.PunchItem
import com.raltavo.escmobile.model.punch.PunchRequest
import com.raltavo.escmobile.model.punch.toFormattedPunchDateTime
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.info
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.exception.ResourceException
import com.raltavo.escmobile.net.exception.ViewModelException
import com.raltavo.escmobile.repository.ClockRepository
import com.raltavo.escmobile.repository.FileRepository
import com.raltavo.escmobile.repository.PunchRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.HapticsUtil
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Most updates below are no-ops until initPunchData has filled state.data; before that, flows and
 * listeners find data null and drop their values.
 */
class PunchViewModel @Inject constructor(
    private val punchRepository: PunchRepository,
    private val clockRepository: ClockRepository,
    internal val fileRepository: FileRepository,
    private val connectionUtil: ConnectionUtil,
    private val tracker: Tracker,
    private val hapticsUtil: HapticsUtil,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Read on each access so the view model holds no separate Context reference beyond the
     * Application it already owns.
     */
    private val context get() = getApplication<Application>()

    /**
     * Starts in FeedbackLoading with null data; the screen leaves loading only once initPunchData
     * runs or the config flow sees the sync service stopped.
     */
    var state by mutableStateOf(
        UiState<PunchData>(
            loadData = LoadData.FeedbackLoading
        )
    )
        internal set

    /**
     * Registered in init and unregistered in onCleared, so it lives exactly as long as this view
     * model.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            launch {
                when (intent.action) {
                    // Both location-provider and Bluetooth state changes refresh both statuses
                    // together, because either broadcast can change what the screen must show.
                    LocationManager.PROVIDERS_CHANGED_ACTION, BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        state.mutex.withLock {
                            // Broadcasts that arrive before initPunchData has run are ignored,
                            // since there is no data to copy.
                            state.data?.let { data ->
                                // Provide updated status values, but keep a missing Bluetooth adapter as not available
                                val bluetoothStatus = if (data.bluetoothStatus
                                    is BluetoothStatus.NotAvailable
                                ) data.bluetoothStatus else getBluetoothStatus()
                                // The state is re-read inside the lock so a concurrent writer's
                                // fields are not lost by this copy.
                                state = state.copy(
                                    data = data.copy(
                                        locationStatus = getLocationStatus(),
                                        bluetoothStatus = bluetoothStatus
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Added to the process lifecycle, not a screen lifecycle, so it fires when the whole app moves
     * between foreground and background.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            updateState(Lifecycle.Event.ON_RESUME)
        }

        override fun onPause(owner: LifecycleOwner) {
            updateState(Lifecycle.Event.ON_PAUSE)
        }

        // Only ON_RESUME changes state; ON_PAUSE reaches this method but falls through with
        // nothing to do.
        fun updateState(event: Lifecycle.Event) = launch {
            // Statuses may have changed while the app was in the background
            if (event == Lifecycle.Event.ON_RESUME) {
                // Unlike the broadcast receiver, a resume always re-queries Bluetooth, so a
                // NotAvailable status is recomputed here.
                state.mutex.withLock {
                    state.data?.let { data ->
                        state = state.copy(
                            data = data.copy(
                                locationStatus = getLocationStatus(),
                                bluetoothStatus = getBluetoothStatus()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Attached to the PlaceManager only in initPunchData when the config is both gimbalRestricted
     * and gimbalSynced, and detached in onCleared under the same condition.
     */
    private val gimbalPlaceVisitListener = object : PlaceEventListener() {
        override fun onVisitStart(visit: Visit) {
            updateGimbalMatchingPlace(visit.place.identifier)
            Timber.d("Gimbal visit started: ${visit.place}")
        }

        override fun onVisitEnd(visit: Visit) {
            updateGimbalMatchingPlace()
            Timber.d("Gimbal visit ended: ${visit.place}")
        }

        // Only a sighting whose visit matches the place currently held in gimbalPlace updates
        // beaconRssi; sightings at other places are ignored.
        override fun onBeaconSighting(beaconSighting: BeaconSighting, visits: List<Visit>) {
            val activeBeaconSighting = visits.firstOrNull {
                it.place.identifier == state.data?.gimbalPlace?.id
            }

            if (activeBeaconSighting != null) {
                Timber.d(
                    "Gimbal beacon sighted: (id:${beaconSighting.beacon.identifier}, name:${beaconSighting.beacon.name}, rssi:${beaconSighting.rssi})." +
                            " Located in: (id:${activeBeaconSighting.place.identifier}, name:${activeBeaconSighting.place.name})"
                )
                // Kept only for the RSSI analytics event sent on the next punch submission.
                beaconRssi = beaconSighting.rssi
            }
        }
    }

    /**
     * Only its emptiness matters: submitPunch reports whether a non-empty query was used.
     */
    private var searchQuery: String? = null
    /**
     * Stays null until a matching beacon sighting, in which case submitPunch sends no RSSI event.
     */
    private var beaconRssi: Int? = null
    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Overwritten by each location callback and read by submitPunch; null means no fix has arrived
     * since updates started.
     */
    private var lastLocation: Location? = null
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            lastLocation = locationResult.lastLocation
        }
    }

    /**
     * The flows below run in viewModelScope, so they stop when the view model is cleared.
     */
    init {
        // Clears out already-synced punches once per view model creation, independently of the
        // other startup work.
        launch {
            punchRepository.archiveSyncedPunches()
        }

        // Only updates an existing PunchData; the first clock value is read directly by
        // initPunchData with first().
        clockRepository.getFormattedTime().onEach { time ->
            state.mutex.withLock {
                state.data?.let { data -> state = state.copy(data = data.copy(clock = time)) }
            }
        }.launchIn(viewModelScope)

        // The first config emitted while the sync service is idle builds the data; join makes
        // later emissions wait until that build finishes instead of starting a second one.
        punchRepository.getPunchConfig().onEach { config ->
            if (state.data == null && !config.syncServiceRunning) {
                initPunchData(config).join()
            } else {
                // While data is still null (for example, sync still running), config changes are
                // dropped here and a later idle emission triggers the build.
                state.mutex.withLock {
                    state.data?.let { data -> state = state.copy(data = data.copy(config = config)) }
                }
            }

            // Loading ends only when the sync service is not running. For example, a config with
            // syncServiceRunning true keeps the loader up until the next emission reports it
            // stopped.
            if (state.loadData.loading && !config.syncServiceRunning)
                ::state.loadData(LoadData.None)
        }.launchIn(viewModelScope)

        // Rebuilds the today/earlier sections on every database change to the punch list.
        punchRepository.getPunchesWithDetails().onEach { punches ->
            state.mutex.withLock {
                state.data?.let { data ->
                    state = state.copy(data = data.copy(punchItems = getRecentPunchItems(punches)))
                }
            }
        }.launchIn(viewModelScope)

        connectionUtil.isConnectedFlow.onEach { isConnected ->
            state.mutex.withLock {
                state.data?.let { data -> state = state.copy(data = data.copy(isDeviceConnected = isConnected)) }
            }
        }.launchIn(viewModelScope)

        // snapshotFlow re-reads the Compose state and emits only when gimbalStatus actually
        // changes, so Gimbal is started or stopped once per transition.
        snapshotFlow { state.data?.gimbalStatus }.onEach { gimbalStatus ->
            when (gimbalStatus) {
                GimbalStatus.NotSynced, GimbalStatus.Disabled, null -> {
                    // Nothing to do
                }

                // NoAccess and Stopped both halt Gimbal; NotSynced, Disabled and a missing status
                // leave it as it is.
                GimbalStatus.NoAccess, GimbalStatus.Stopped -> {
                    Gimbal.stop()
                }

                // Starting Gimbal is followed by a fresh place match, so gimbalPlace reflects
                // current visits right away.
                GimbalStatus.Started -> {
                    Gimbal.start()
                    updateGimbalMatchingPlace()
                }
            }
        }.launchIn(viewModelScope)

        // Any status other than Started, including null before data exists, stops location
        // updates; stopping when none are active is harmless for the fused client.
        snapshotFlow { state.data?.geolocationStatus }.onEach { geolocationStatus ->
            if (geolocationStatus == GeolocationStatus.Started) {
                startLocationUpdates()
            } else {
                stopLocationUpdates()
            }
        }.launchIn(viewModelScope)

        // Observer and receiver are both registered after the flows, and both are removed in
        // onCleared.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        val intentFilters = IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        context.registerReceiver(broadcastReceiver, intentFilters)
    }

    /**
     * Loading feedback from this launch is routed into state.loadData through onLoadData.
     */
    private fun initPunchData(punchConfig: PunchConfig) = launch(
        onLoadData = { ::state.loadData(it) },
    ) {
        val punchCategories = punchRepository.getPunchCategories()
        // The whole PunchData is built at once and loading cleared in the same copy, so the screen
        // never sees partial data.
        state = state.copy(
            loadData = LoadData.None,
            data = PunchData(
                clock = clockRepository.getFormattedTime().first(),
                config = punchConfig,
                punchCategories = punchCategories.filter { it.defaultOrgLevel },
                transferCategories = punchCategories.filter { !it.defaultOrgLevel },
                orgConfigs = getOrgLevelConfigs(
                    orgConfigs = punchRepository.getOrgLevels().map { OrgConfig(orgLevel = it) },
                    orgDefault = punchRepository.getHomeDefault()
                ),
                punchItems = getRecentPunchItems(punchRepository.getPunchesWithDetails().first()),
                locationStatus = getLocationStatus(),
                bluetoothStatus = getBluetoothStatus(),
                isDeviceConnected = connectionUtil.isConnected,
            )
        )

        // The visit listener is attached only for Gimbal-restricted, synced configs; refreshScreen
        // and onCleared test the same two flags.
        if (punchConfig.gimbalRestricted && punchConfig.gimbalSynced) {
            PlaceManager.getInstance().addListener(gimbalPlaceVisitListener)
            updateGimbalMatchingPlace()
        }
    }

    /**
     * Splits punches into two sections by whether the timestamp falls on today in the device's
     * zone; every other punch lands in the second section, whatever its age.
     */
    private fun getRecentPunchItems(punches: List<PunchDetail>): List<PunchItem> {
        val todaysPunches = punches.filter {
            DateUtils.isToday(it.punch.timestamp)
        }
        val yesterdaysPunches = punches.filter {
            !DateUtils.isToday(it.punch.timestamp)
        }
        // The concatenation keeps today's section first. An empty group adds nothing, so with no
        // punches today the list starts with the second header.
        return getRecentPunchSection(R.string.today_punch_text, todaysPunches) +
                getRecentPunchSection(R.string.yesterday_punch_text, yesterdaysPunches)
    }

    /**
     * Produces a header followed by one item per punch, or an empty list when punches is empty.
     */
    private fun getRecentPunchSection(
        sectionTextRes: Int,
        punches: List<PunchDetail>
    ): List<PunchItem> {
        // The pattern gives the full weekday name, two spaces, then month/day/year, in the system
        // default zone.
        fun Long.formatDate(): String =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("EEEE  MM/dd/yyyy"))

        return mutableListOf<PunchItem>().also { items ->
            if (punches.isNotEmpty()) {
                // The header date comes from the first punch in the list, so it relies on the
                // order the repository returns punches in.
                items.add(PunchItem.Section(sectionTextRes, punches[0].punch.timestamp.formatDate()))
                items.addAll(punches.map { PunchItem.Item(it) })
            }
        }
    }

    fun clearInfo() {
        ::state.clearInfo()
    }

    /**
     * Resets the one-shot punchAction after the screen has handled it, so the same action is not
     * handled twice.
     */
    fun clearAction() = launch {
        state.mutex.withLock {
            state.data?.let { data -> state = state.copy(data = data.copy(punchAction = PunchAction.NoAction)) }
        }
    }

    /**
     * Re-applies the home default chain over the existing levels, keeping prior selections that
     * are still selectable when no default matches.
     */
    fun resetOrgLevels() = launch {
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(
                    data = data.copy(
                        orgConfigs = getOrgLevelConfigs(
                            orgConfigs = data.orgConfigs,
                            orgDefault = punchRepository.getHomeDefault()
                        )
                    )
                )
            }
        }
    }

    /**
     * Index must be a valid position in orgConfigs; subList and the index lookup throw otherwise.
     */
    fun selectOrgItem(index: Int, orgItem: OrgItem) = launch {
        state.mutex.withLock {
            state.data?.let { data ->
                val currentState = state
                // Levels above the changed one are kept exactly as they are.
                val orgConfigExclusive = data.orgConfigs.subList(0, index)
                val orgConfigInclusive = data.orgConfigs[index].copy(selectedOrgItem = orgItem)
                // The chosen item may start its own default chain, which seeds the defaults for
                // the levels below it.
                val nextOrgDefault = punchRepository.getOrgDefaultChainStarterNextFor(
                    orgLevelId = orgItem.orgLevelId,
                    orgItemId = orgItem.id
                )
                // Only levels after index are recomputed. For example, with 4 levels and index 1,
                // level 0 is kept, level 1 gets the item, and levels 2 and 3 are rebuilt, giving 4
                // again.
                val orgConfigs = orgConfigExclusive + orgConfigInclusive + getOrgLevelConfigs(
                    orgConfigs = data.orgConfigs,
                    orgDefault = nextOrgDefault,
                    nextOrgItemIds = orgItem.nextOrgItemIds,
                    index = index + 1
                )
                // The lock is held across the suspending repository calls, so no other update can
                // land between reading and writing orgConfigs.
                state = currentState.copy(data = data.copy(orgConfigs = orgConfigs))
            }
        }
    }

    /**
     * Recursively builds configs from index to the end of orgConfigs, one level per call, so the
     * result has orgConfigs.size minus index entries.
     */
    private suspend fun getOrgLevelConfigs(
        orgConfigs: List<OrgConfig>,
        orgDefault: OrgDefault?,
        nextOrgItemIds: List<Long>? = emptyList(),
        index: Int = 0
    ): List<OrgConfig> {
        // Base case: past the last level there is nothing left to build.
        if (index == orgConfigs.size) return emptyList()

        // A null nextOrgItemIds means the previous level has no selection, so this level gets no
        // options; the empty-list default is passed to the repository as is.
        val options: List<OrgItem> = when (nextOrgItemIds) {
            null -> emptyList()
            else -> punchRepository.getSelectableOrgItems(
                orgLevelId = orgConfigs[index].orgLevel.id,
                selectableItemIds = nextOrgItemIds
            ) ?: emptyList()
        }

        // The default's item wins when it is selectable; otherwise an earlier selection survives
        // only if it is still among the options; otherwise the level is unselected.
        val selection: OrgItem? = options.find { it.id == orgDefault?.orgItemId }
            // check if previous option remains in options list
            ?: orgConfigs[index].selectedOrgItem?.takeIf { selected ->
                options.any { it.id == selected.id }
            }

        // Level metadata is kept and only the selection and options are replaced.
        val orgConfig = orgConfigs[index].copy(
            selectedOrgItem = selection,
            selectableOrgItems = options
        )

        // The default chain advances one link per level through nextId; once it ends, deeper
        // levels get no defaults.
        val nextOrgDefault: OrgDefault? = orgDefault?.nextId?.let {
            punchRepository.getNextOrgDefault(it)
        }

        // The next level's options come from this level's selection. A null selection passes null
        // down, which empties the options of every level below.
        return listOf(orgConfig) + getOrgLevelConfigs(
            orgConfigs = orgConfigs,
            orgDefault = nextOrgDefault,
            nextOrgItemIds = selection?.nextOrgItemIds,
            index = index + 1
        )
    }

    /**
     * Maps two checks to four statuses. Permissions granted with providers off gives
     * ProviderTurnedOff, the reverse gives PermissionRequired, both true gives Enabled, and both
     * false gives Disabled.
     */
    internal fun getLocationStatus(): LocationStatus {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Every listed provider must be enabled; one disabled provider counts as providers off.
        val locationProvidersAreEnabled =
            LocationProviders.all { provider -> locationManager.isProviderEnabled(provider) }
        val locationPermissionsAreGranted = LocationPermissions.all { permission ->
            ActivityCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        return when {
            // When both checks fail, neither of these branches matches and the else branch returns
            // Disabled.
            locationPermissionsAreGranted && !locationProvidersAreEnabled ->
                LocationStatus.ProviderTurnedOff

            !locationPermissionsAreGranted && locationProvidersAreEnabled ->
                LocationStatus.PermissionRequired

            else -> if (locationPermissionsAreGranted && locationProvidersAreEnabled) LocationStatus.Enabled else LocationStatus.Disabled
        }
    }

    /**
     * Checks in a fixed order: a missing adapter first, then permissions, then the adapter state.
     */
    internal fun getBluetoothStatus(): BluetoothStatus {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // Null when the device has no Bluetooth adapter.
        val bluetoothState = bluetoothManager.adapter?.state
        // Runtime Bluetooth permissions exist only from Android 12 (S), so earlier versions count
        // them as granted.
        val bluetoothPermissionsAreGranted =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S || BluetoothPermission.all { permission ->
                ActivityCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }

        return when {
            // Each call that finds no adapter sends an analytics event, which is why the broadcast
            // receiver keeps an existing NotAvailable instead of calling this again.
            bluetoothState == null -> {
                tracker.trackEvent("ITA:Punch", "Missing Bluetooth Adapter")
                BluetoothStatus.NotAvailable
            }

            // Missing permissions take precedence over the adapter state, so an adapter that is on
            // still reports PermissionRequired.
            !bluetoothPermissionsAreGranted -> BluetoothStatus.PermissionRequired
            bluetoothState == BluetoothAdapter.STATE_ON -> BluetoothStatus.Enabled
            bluetoothState == BluetoothAdapter.STATE_TURNING_ON -> BluetoothStatus.TurningOn
            else -> BluetoothStatus.ProviderTurnedOff
        }
    }

    /**
     * Resolves gimbalPlace from the PlaceManager's current visits, preferring the place given by
     * onVisitStart.
     */
    private fun updateGimbalMatchingPlace(prioritizedPlaceId: String? = null) = launch {
        // Visits are read before taking the lock, so the match uses the visits as they were at
        // that moment.
        val currentGeofenceVisits = PlaceManager.getInstance().currentVisits()
        val currentGeofenceVisitIds = currentGeofenceVisits.map { it.place.identifier }

        // Ensure prioritized place is in visited places
        val prioritizedPlaceIdPrecedence = when {
            // A prioritized id that is not among the current visits is dropped, and the search
            // falls back to every visit.
            prioritizedPlaceId == null -> null
            currentGeofenceVisitIds.any { it == prioritizedPlaceId } -> prioritizedPlaceId
            else -> null
        }

        state.mutex.withLock {
            state.data?.let { data ->
                val currentState = state
                // Fall back to all visited places when the prioritized one has no match
                val matchingPlace = prioritizedPlaceIdPrecedence?.let {
                    // When the prioritized place has no match in the repository, the fallback
                    // below searches all visited ids instead.
                    punchRepository.getGimbalMatchingPlace(it)
                } ?: punchRepository.getGimbalMatchingPlace(*currentGeofenceVisitIds.toTypedArray())

                // A null match clears gimbalPlace, which also stops beacon sightings from updating
                // beaconRssi.
                state = currentState.copy(data = data.copy(gimbalPlace = matchingPlace))
            }
        }
    }

    /**
     * Called only when geolocationStatus becomes Started; callbacks run on the main looper and
     * overwrite lastLocation.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(): Task<Void> = fusedLocationClient.requestLocationUpdates(
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000).apply {
            // Requests a high-accuracy fix about every 10 seconds, but accepts one as often as
            // every 5 seconds.
            setMinUpdateIntervalMillis(5_000)
        }.build(),
        locationCallback,
        Looper.getMainLooper()
    )

    /**
     * Uses the same callback instance that was registered, which is what lets the fused client
     * find and remove it.
     */
    private fun stopLocationUpdates(): Task<Void> {
        return fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Gimbal matching runs before the connectivity check, so it is refreshed even when the device
     * is offline.
     */
    fun refreshScreen(trackerCategory: String) =
        launch(
            onLoadData = { ::state.loadData(it) }
        ) {
            if (state.data?.config?.gimbalRestricted == true && state.data?.config?.gimbalSynced == true)
                updateGimbalMatchingPlace()

            // Throwing here ends the block before the refresh, tracking and consent update.
            if (!connectionUtil.isConnected)
                throw ViewModelException(messageRes = R.string.not_connected_punch_submission_text)

            tracker.trackEvent(trackerCategory, "Pull To Refresh", "Punch")
            punchRepository.refreshPunches()
            // Consent is refreshed only when location usage is required, and joined so that
            // loading covers it.
            if (state.data?.config?.locationUsageRequired == true) {
                updatePunchConsent().join()
            }
        }

    /**
     * These setters only persist flags; state changes come back through the config flow.
     */
    fun setGeolocationDisclaimerShown() = launch {
        punchRepository.setGeolocationDisclaimerShown()
    }

    fun setHasRequestedLocationPermissions() = launch {
        punchRepository.setHasRequestedLocationPermissions()
    }

    fun setHasRequestedBluetoothPermissions() = launch {
        punchRepository.setHasRequestedBluetoothPermissions()
    }

    /**
     * Stored but never cleared here, so a query once used keeps counting for later submissions.
     */
    fun setUsedSearchQuery(searchQuery: String) {
        this.searchQuery = searchQuery
    }

    /**
     * Builds the request from the current state, sends analytics, then chooses between online
     * submission, local offline save or an info message.
     */
    fun submitPunch(
        category: PunchCategory,
        comment: String,
        trackerCategory: String,
        hiddenOrgLevels: Boolean
    ) = launch {
        ::state.loadData(LoadData.RegularLoading)

        // Holds the start time in seconds so the success and failure events can report how long
        // the submission took.
        val submitDuration = Instant.now().epochSecond
        val gimbalPlaceId = state.data?.gimbalPlace?.id
        // Android 12 (S) and later use isMock; older versions use isFromMockProvider. The flag is
        // sent as 1 or 0, and no location gives a null geolocation.
        val geolocation = lastLocation?.let { location ->
            PunchRequest.Geolocation(
                location.latitude,
                location.longitude,
                if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider) 1 else 0
            )
        }
        // Levels without a selection are left out of the request entirely.
        val orgLevelSelections = state.data?.orgConfigs?.mapNotNull { orgConfig ->
            orgConfig.selectedOrgItem?.let { PunchRequest.OrgLevelSelection(it.orgLevelId, it.id) }
        } ?: emptyList()
        // The punch time comes from the clock repository, not the device clock.
        val punchRequest = PunchRequest(
            category.id,
            comment,
            gimbalPlaceId,
            geolocation,
            orgLevelSelections,
            clockRepository.getDateTime().first().toFormattedPunchDateTime()
        )

        tracker.trackEvent(trackerCategory, "New", "Submit")
        tracker.trackEvent(trackerCategory, "Has Change Org", hiddenOrgLevels.toString())
        tracker.trackEvent(trackerCategory, "Used Org Search", (!searchQuery.isNullOrEmpty()).toString())

        // Sent only if a matching beacon was sighted since this view model started.
        beaconRssi?.let { tracker.trackEvent(trackerCategory, "RSSI", it.toString()) }

        // The geolocation event is only sent for restricted configs, as "true" or "false", with
        // ":mock" added when the fix is mocked.
        if (state.data?.config?.geolocationRestricted == true) {
            val mockLocation = lastLocation?.let { location ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
            }
            tracker.trackEvent(
                trackerCategory,
                "Geolocation Included",
                "${lastLocation != null}" + if (mockLocation == true) ":mock" else ""
            )
        }

        // Offline, punchMode 2 saves the punch locally; any other mode shows the not-connected
        // message and fails.
        if (!connectionUtil.isConnected) {
            if (state.data?.config?.punchMode == 2) {
                submitOfflinePunch(punchRequest, trackerCategory)
            } else {
                ::state.info(R.string.not_connected_punch_submission_text)
                hapticsUtil.feedbackOnFailure()
            }
        } else {
            // PunchSubmitted is set before the remaining analytics so the screen can react to the
            // success right away.
            try {
                punchRepository.submitPunch(punchRequest)
                hapticsUtil.feedbackOnSuccess()
                state.mutex.withLock {
                    state.data?.let { data ->
                        state = state.copy(data = data.copy(punchAction = PunchAction.PunchSubmitted))
                    }
                }

                tracker.trackEvent(trackerCategory, "Type", "${category.id}:${category.description}")
                tracker.trackEvent(trackerCategory, "Comment", comment.isNotEmpty().toString())
                tracker.trackEvent(trackerCategory, "Punch Restriction", state.data!!.config.punchRestrictionTrackingLabel)
                tracker.trackEvent(
                    trackerCategory,
                    "Submit",
                    "Success",
                    Instant.now().epochSecond - submitDuration
                )
            } catch (e: Throwable) {
                // A ResourceException is always shown as an error; any other failure falls back to
                // a local save in punchMode 2.
                val offlineTimePunch = e !is ResourceException && state.data?.config?.punchMode == 2
                if (offlineTimePunch) {
                    submitOfflinePunch(punchRequest, trackerCategory)
                    return@launch
                }
                // The exception's own message is preferred, with a generic submission error as the
                // fallback.
                val message = e.message
                if (message != null) {
                    ::state.info(message)
                } else {
                    ::state.info(R.string.punch_submission_error_text)
                }
                // The failure event carries the error message and the elapsed seconds.
                hapticsUtil.feedbackOnFailure()
                tracker.trackEvent(
                    trackerCategory,
                    "Submit",
                    "Fail:${e.message}",
                    Instant.now().epochSecond - submitDuration
                )
            }
        }

        // Loading is cleared only when no info message was posted; a posted message is left in
        // loadData for the screen to show.
        if (state.loadData.info == null) {
            ::state.loadData(LoadData.None)
        }
    }

    /**
     * Needs initialized data, because config is read with a non-null assertion.
     */
    private suspend fun submitOfflinePunch(punchRequest: PunchRequest, trackerCategory: String) {
        // In demo mode nothing is saved; only the demo error is shown.
        if (state.data!!.config.demoActivated) {
            ::state.info(R.string.demo_mode_error_text)
            return
        }

        try {
            // Saved as NotSynced so it can be sent later; the success info is shown even though
            // nothing reached the server yet.
            punchRepository.saveNewPunch(punchRequest, PunchStatus.NotSynced)
            ::state.info(R.string.offline_mode_submitted_punch_text)
            hapticsUtil.feedbackOnSuccess()
            state.mutex.withLock {
                state.data?.let { data ->
                    state = state.copy(data = data.copy(punchAction = PunchAction.PunchSubmitted))
                }
            }
            tracker.trackEvent(trackerCategory, "Punch Restriction", state.data!!.config.punchRestrictionTrackingLabel)
            tracker.trackEvent(
                trackerCategory,
                "Submit",
                "Success"
            )
        } catch (e: Throwable) {
            ::state.info(e.message.orEmpty())
            hapticsUtil.feedbackOnFailure()
            tracker.trackEvent(
                trackerCategory,
                "Submit",
                "Fail:${e.message}"
            )
        }
    }

    /**
     * Undoes the setup from init and initPunchData: location updates, Gimbal and its listener
     * under the same two config flags, the lifecycle observer and the receiver.
     */
    override fun onCleared() {
        stopLocationUpdates()
        if (state.data?.config?.gimbalRestricted == true && state.data?.config?.gimbalSynced == true) {
            Gimbal.stop()
            PlaceManager.getInstance().removeListener(gimbalPlaceVisitListener)
        }
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        context.unregisterReceiver(broadcastReceiver)
    }

    /**
     * The repository call runs under the loading feedback, and callers such as refreshScreen can
     * join the returned job.
     */
    fun updatePunchConsent() = launch(
        onLoadData = { ::state.loadData(it) }
    ) {
        punchRepository.getPunchConsent()
    }

    /**
     * Delivers the fetched HTML as a one-shot punchAction; clearAction resets it once handled.
     */
    fun getConsentSamlHtml() = launch(
        onLoadData = { ::state.loadData(it) }
    ) {
        state.mutex.withLock {
            state.data?.let { data ->
                val currentState = state
                val html = punchRepository.getConsentSamlHtml()
                state = currentState.copy(
                    data = data.copy(punchAction = PunchAction.ConsentSamlHtmlReceived(html))
                )
            }
        }
    }

    /**
     * Hands the headers, target uri and this view model to PunchFileDownload, with loading routed
     * into state.
     */
    fun downloadPunchFile(headers: Map<String, String>, uri: Uri) = launch(
        onLoadData = { ::state.loadData(it) }
    ) {
        PunchFileDownload(headers, this@PunchViewModel, uri).run()
    }
}
