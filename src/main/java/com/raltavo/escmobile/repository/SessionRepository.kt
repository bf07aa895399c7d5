package com.raltavo.escmobile.repository

import android.webkit.CookieManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.database.AppDatabase
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.model.main.DrawerMenu
import com.raltavo.escmobile.model.session.FeatureList
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.model.session.UserPreferences
import com.raltavo.escmobile.model.start.DeeplinkType
import com.raltavo.escmobile.model.start.LoginConfig
import com.raltavo.escmobile.model.start.PasswordResponse
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.exception.ResourceException
import com.raltavo.escmobile.net.performance.Tracer
import com.raltavo.escmobile.util.BiometricsUtil
import com.raltavo.escmobile.util.Quadruple
import java.net.SocketTimeoutException
import java.time.Duration
import java.time.LocalTime
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

/**
 * This repository tackles user management.  It has the following responsibilities:
 *
 * - Periodically verify the user's session, and publish the session validation status
 * - Provide the user(s) saved LoginConfig instance
 * - Handle the login response, storing all needed user data, config settings, and user preferences
 * - Fetch and provide the menu list architecture as well as the user's list of widgets
 * - Carry out bulk deletion of user data during session cleanup
 */
@Singleton
class SessionRepository @Inject constructor(
    internal val apiRouter: ApiRouter,
    private val cookieJar: PersistentCookieJar,
    internal val dataStore: AppDataStore,
    private val tracker: Tracker,
    private val biometricsUtil: BiometricsUtil,
    private val shortcutRepository: ShortcutRepository,
    @Named("appMainDatabase") private val database: AppDatabase,
    private val benefitsRepository: BenefitsRepository,
    private val tracer: Tracer
) {
    // Publish / expose session status to the rest of the app for use in establishing app behavior / navigation
    private val _sessionStatus = MutableStateFlow<SessionStatus>(SessionStatus.Loading)
    val sessionStatus: StateFlow<SessionStatus> = _sessionStatus.asStateFlow()

    // Indicates whether auto-check of the session is enabled.  Disabled as soon as a 401 response is noted.
    internal var sessionAutoCheckEnabled = true

    init {
        // Check the session status on a timed interval (80% of the stored session timeout)
        // while the app is in the started state.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            val sessionTimeout = dataStore.sessionTimeout.first()
            // The stored timeout is in milliseconds. For example, a 15 minute timeout (900000 ms)
            // gives a 720000 ms beat. The timeout is read once when this coroutine starts, so later
            // changes to it do not alter the interval.
            val beatInterval = sessionTimeout.toDouble() * 0.8

            // repeatOnLifecycle cancels this loop when the process stops and restarts it on the
            // next start. Each return to the foreground therefore checks the session at once,
            // before the first delay.
            ProcessLifecycleOwner.get().lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    // The loop keeps running while checks are disabled, so re-enabling the flag
                    // resumes checks on the next beat without relaunching anything.
                    if (sessionAutoCheckEnabled) {
                        checkSessionStatus()
                    }
                    delay(beatInterval.toLong())
                }
            }
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)

                    // onStop cannot suspend, so the data store reads run in a coroutine on the
                    // process scope.
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        val sessionLogoutOnBackground = dataStore.shouldLogoutOnBackground.first()
                        if (sessionLogoutOnBackground) {
                            // These are child launches, so closing the session and saving punch
                            // place configurations run concurrently.
                            launch { closeSession() }
                        }

                        if (!dataStore.isDemoActive().first()) {
                            launch { database.punchPlaceDao().saveTemporaryConfigurations() }
                        }
                    }

                    // This runs on every move to the background, whether or not the session is
                    // closed.
                    tracer.stopAll("stop_reason", "on_background")
                }
            }
        )
    }

    /**
     * Request the session status from the API server
     */
    internal suspend fun checkSessionStatus() = withContext(Dispatchers.IO) {
        // Every branch yields a value, so the status is always reassigned. The catch branch
        // reassigns the current value, which leaves the status unchanged.
        _sessionStatus.value = try {
            val response = apiRouter.getSessionStatus()
            when {
                // After a 401, only openSession turns automatic checks back on.
                response.code() == 401 -> {
                    // Stop automatic session checks
                    sessionAutoCheckEnabled = false
                    SessionStatus.Inactive(true)
                }
                response.code() == 200 -> {
                    // A 200 response without an Api-Version header is reported as GoneFishingPage
                    // rather than Active.
                    val versionResponse = response.raw().header("Api-Version")
                    when {
                        !versionResponse.isNullOrBlank() -> SessionStatus.Active
                        else -> SessionStatus.GoneFishingPage
                    }
                }
                else -> SessionStatus.ServerError
            }.also {
                Timber.d("Session status checked -> $it")
            }
        } catch (e: Exception) {
            // Keep the current session status across network / server errors
            Timber.w("Session status exception -> ${e.message}")
            sessionStatus.value
        }
    }

    /** ********************
     *  Session management
     **********************/

    suspend fun openSession() {
        checkSessionStatus()
        val sessionStatus = sessionStatus.value
        // Automatic checks stay on only for Active or GoneFishingPage. Inactive, ServerError or an
        // unchanged status after an exception turns them off.
        sessionAutoCheckEnabled = sessionStatus == SessionStatus.Active || sessionStatus == SessionStatus.GoneFishingPage
    }

    /**
     * A Job in the withContext context replaces the caller's Job as parent, so cancelling the
     * caller does not cancel this cleanup.
     */
    suspend fun closeSession() = withContext(Dispatchers.IO + SupervisorJob()) {
        tracker.setDryRun(false)
        dataStore.setScreenshotEnabled(false)
        dataStore.setDemoActive(false)

        // Once the demo active flag is cleared, finish closing the session
        val demoFlagFlow = dataStore.isDemoActive()
        // collectLatest waits until isDemoActive emits false; the server logout and the local reset
        // follow. Cancelling the scope ends the collection after the first reset, since the flow would otherwise be collected
        // indefinitely.
        demoFlagFlow.filterNot { it }.collectLatest {
            closeSessionScope(this, it)
            this.cancel()
        }
    }

    /**
     * This sets Inactive(false), whereas a 401 response sets Inactive(true). It also stops
     * automatic checks until openSession runs.
     */
    suspend fun resetSession() = withContext(Dispatchers.IO) {
        clearSessionData()
        _sessionStatus.value = SessionStatus.Inactive(false)
        sessionAutoCheckEnabled = false
    }

    // Clears cached session values and all cookies
    suspend fun clearSessionData() = withContext(Dispatchers.IO) {
        dataStore.clearSessionPreferences()
        cookieJar.clear()
        CookieManager.getInstance().removeAllCookies(null)
    }

    fun getLoginConfig(): Flow<LoginConfig> {
        val part1Flow = combine(
            dataStore.appUuid,
            dataStore.loggedInUsername,
            dataStore.passwordExpirationDate,
            dataStore.personId
        ) { a, b, c, d ->
            Quadruple(a, b, c, d)
        }
        val part2Flow = combine(
            dataStore.biometricsAutoStartEnabled,
            dataStore.appVersion,
            dataStore.punchMode
        ) { a, b, c ->
            Triple(a, b, c)
        }
        // A new LoginConfig is emitted only when one of the seven combined flows changes. The
        // password, IV and first name are read once per emission, so changing only those emits
        // nothing.
        return combine(part1Flow, part2Flow) { (appUUID, username, expirationDate, personId),
            (biometricsAutoStartEnabled, appVersion, punchMode) ->
            val encryptedPassword = dataStore.encryptedPassword.first()
            val encryptionIvVector = dataStore.encryptionIvVector.first()
            val firstName = dataStore.loggedInFirstName.first()

            // Any nonzero punchMode maps to true.
            LoginConfig(
                appUuid = appUUID,
                loggedInUsername = username,
                encryptedPassword = encryptedPassword,
                encryptionIvVector = encryptionIvVector,
                hasQuickPunchAccess = (punchMode != 0),
                firstName = firstName,
                biometricsAutoStartEnabled = biometricsAutoStartEnabled,
                passwordExpirationDate = expirationDate,
                appVersion = appVersion,
                personId = personId
            )
        }
    }

    /** ********************
     *  Demo mode configuration handling
     **********************/
    suspend fun loadDemoData() = withContext(Dispatchers.IO) {
        val featureList = apiRouter.getDemoFeatures()
        val covidData = apiRouter.getDemoCovidData()

        // Store the demo data the same way as real user data
        processDemoData(featureList, covidData)
    }

    /** ********************
     *  Real user configuration handling
     **********************/
    // Returns whether a user change has occurred and whether the TimeStar token has changed
    suspend fun loginUser(username: String, password: String): Pair<Boolean, Boolean> = withContext(Dispatchers.IO) {
        // Save the time of the attempt (used for a timeout report)
        val attemptTime = LocalTime.now()

        // Already logged-in user gets their timeStarToken, logging in new user does not
        val timeStarTokenFromBefore = dataStore.timeStarToken.first()
        val previousUserName = dataStore.loggedInUsername.firstOrNull()
        // The match ignores case, and a null previous username never matches. The stored token is
        // sent only when the same user logs in again.
        val timeStarToken = when (previousUserName.equals(username, true)) {
            true -> timeStarTokenFromBefore
            else -> null
        }.orEmpty()

        // Timeouts are tracked with the elapsed milliseconds. Every failure is rethrown, so
        // nothing after this runs on failure.
        val loginResponse = try {
            apiRouter.loginUser(timeStarToken, username, password)
        } catch (t: Throwable) {
            if (t is SocketTimeoutException) {
                tracker.trackEvent(
                    "Login",
                    "Login Attempt",
                    "Timeout:[${Duration.between(attemptTime, LocalTime.now()).toMillis()}]"
                )
            }

            // Throw the original error
            throw t
        }

        // The encrypted password and IV are stored only when biometrics are available. Otherwise
        // the previously stored values are left as they are.
        if (biometricsUtil.biometricsAvailable()) {
            biometricsUtil.encryptAndStorePassword(password) { encryptedPassword, encryptionIvVector ->
                dataStore.setEncryptedPassword(encryptedPassword)
                dataStore.setEncryptionIvVector(encryptionIvVector)
            }
        }

        // User is different if the prior logged-in user's username does not match
        val previousLoggedInUser = dataStore.loggedInUsername.first()
        // Usernames are compared ignoring case, so differently cased spellings of one name count
        // as the same user.
        val isDifferentUser = !(previousLoggedInUser.equals(username, true))
        dataStore.setLoggedInUsername(username)

        // Resolve the TimeStar token from the login response
        val timeStarTokenAfter = dataStore.timeStarToken.first()
        // "0" clears the token. "-1" keeps the stored token for the same user and clears it for a
        // different user. Any other value replaces the stored token.
        val timeStarToken2 = when (loginResponse.timeStarToken) {
            "0" -> ""
            "-1" -> if (isDifferentUser) "" else timeStarTokenAfter
            else -> loginResponse.timeStarToken
        }
        dataStore.setTimeStarToken(timeStarToken2)
        dataStore.setPasswordExpirationDate(loginResponse.passwordExpirationDate)

        // Everything below resets per-user state so the new user never sees the previous user's
        // settings, menu, widgets, punches or cached cards.
        if (isDifferentUser) {
            dataStore.setDashboardBalanceVisibility(false)
            dataStore.setBiometricsEnabled(false)
            dataStore.setBiometricsAutoStartEnabled(false)
            dataStore.setBiometricOptInShown(false)
            dataStore.setPushOptInShown(false)

            // Wipe out the previous user's config, drawer menu items, employee setup, punch and punch category data
            dataStore.setDrawerMenu(null, false)
            dataStore.setWidgetList(null, false)
            dataStore.setSessionEmployeeId(-1)
            dataStore.setPunchMode(0)
            dataStore.setTimeOffBalancesEnabled(false)
            dataStore.setGeolocationRestricted(false)
            dataStore.setGimbalRestricted(false)
            dataStore.setGimbalDataLastSyncTime(0L)
            dataStore.setGimbalApiKey(null)
            dataStore.setPunchConsent(null)
            dataStore.setOnboardingStartShown(false)

            database.punchDao().deleteAll()
            database.punchPlaceDao().deleteAll()
            database.punchSyncDao().deleteAllPunchCategories()
            database.punchSyncDao().deleteAllOrgDefaults()
            database.punchSyncDao().deleteAllOrgItems()
            database.punchSyncDao().deleteAllOrgLevels()
            benefitsRepository.deleteCachedCards()

            // No Change User event is tracked when there was no previous user.
            if (previousLoggedInUser.isNotBlank()) {
                tracker.trackEvent("Login", "Change User")
            }
        }

        // The second value is true when the stored token changed. For example, "abc" becoming ""
        // yields true.
        Pair(isDifferentUser, timeStarTokenAfter != timeStarToken2)
    }

    suspend fun loadUserConfig() = withContext(Dispatchers.IO) {
        // Skip while demo mode is active
        val activeDemo = dataStore.isDemoActive().first()
        if (activeDemo) return@withContext

        // First fetch and process values to store in config and preferences
        val userPreferences = apiRouter.getUserPreferences()
        // When canDemo is set, this also fetches and stores demo data before the real feature list
        // is processed.
        processUserPreferences(userPreferences)

        val featureList = apiRouter.getFeatures()
        processFeatureFlags(featureList)

        // Next process values to be stored in widget list and drawer menu
        processDrawerMenu(featureList)
        // The drawer menu and widget list are merged with the saved versions, so the saved widget
        // order is kept.
        processWidgetData(featureList.widgets)

        // Then update the shortcuts
        processShortcuts(featureList)

        // Next persist values that properly correlate with widget type contents
        featureList.widgets.firstOrNull {
            // The COVID data is fetched only when the COVID widget is present and available.
            // Otherwise the stored COVID data is left unchanged.
            it.key == Widget.Covid.value && it.statusAvailable
        } ?: return@withContext

        // Download failure is allowed to pass this operation.
        val covidData = try {
            apiRouter.getCovidData()
        } catch (e: ResourceException) {
            Timber.d("Covid service error -> ${e.message}")
            null
        }

        dataStore.setCovidData(covidData, false)
    }

    /** ********************
     *  Change Password Actions
     **********************/
    suspend fun resetPassword(username: String, currentPassword: String, newPassword: String): PasswordResponse {
        return apiRouter.resetPassword(username, currentPassword, newPassword)
    }

    /** ********************
     *  Handling of demo data
     **********************/
    private suspend fun processDemoData(featureList: FeatureList, covidData: CovidData) {
        // First build an in-form of the drawer menu
        val drawerMenu = DrawerMenu(
            name = featureList.name,
            email = featureList.email,
            photoUrl = featureList.photo?.url,
            groups = featureList.groups.map { group ->
                DrawerMenu.MenuGroup(
                    id = group.id,
                    items = group.features.map { item ->
                        // An item is accessible only when it is both available and user-accessible
                        DrawerMenu.MenuItem(
                            id = item.id,
                            name = item.name,
                            accessible = (item.statusAvailable && item.userAccessible)
                        )
                    }
                )
            }
        )
        // Demo data is stored with true here, while real-user data is stored with false.
        dataStore.setDrawerMenu(drawerMenu, true)

        // Next build an in-form of the user's widget list
        val widgetList = featureList.widgets.map { widget ->
            WidgetSetting(
                widget = Widget.getByValue(widget.key),
                accessible = (widget.statusAvailable && widget.userAccessible)
            )
        }
        dataStore.setWidgetList(widgetList, true)

        // Finally persist values that properly correlate with widget type contents
        dataStore.setCovidData(covidData, true)
    }

    /** ********************
     *  Handling of user preferences
     **********************/
    private suspend fun processUserPreferences(userPreferences: UserPreferences) {
        if (userPreferences.canDemo) {
            loadDemoData()
        }

        dataStore.setDemoAccessible(userPreferences.canDemo)

        // toInt throws if personId is not a numeric string.
        dataStore.setPersonId(userPreferences.personId.toInt())
        dataStore.setLoggedInFirstName(userPreferences.firstName ?: "")

        // Tag Crashlytics reports and analytics with the user ID
        Firebase.crashlytics.setUserId(userPreferences.personId)
        tracker.setUserId(userPreferences.personId)
    }

    /** ********************
     *  Handling of time and punch feature flags
     **********************/

    // Negative values leave the stored settings unchanged
    private suspend fun processFeatureFlags(data: FeatureList?) {
        data ?: return

        // -1 means "not provided". Zero is a valid value and is stored.
        if (data.timeStarEmployeeId > -1) {
            dataStore.setSessionEmployeeId(data.timeStarEmployeeId)
        }

        if (data.punchMode > -1) {
            dataStore.setPunchMode(data.punchMode)
        }

        if (data.timeOffItaMode > -1) {
            // Only modes 1 and 3 enable balances. For example, 0 or 2 disables them.
            val timeOffBalancesEnabled: Boolean = (data.timeOffItaMode == 1 || data.timeOffItaMode == 3)
            dataStore.setTimeOffBalancesEnabled(timeOffBalancesEnabled)
        }
    }

    /** ********************
     *  Handling of User Drawer Menu Items
     **********************/
    private suspend fun processDrawerMenu(data: FeatureList?) {
        data ?: return

        val savedMenu = dataStore.drawerMenu.firstOrNull()
        val savedGroups = savedMenu?.groups?.toMutableList() ?: mutableListOf()

        val drawerMenu = DrawerMenu(
            name = data.name,
            email = data.email,
            photoUrl = data.photo?.url,
            groups = data.groups.map { group ->
                mergeGroup(group, savedGroups.firstOrNull { it.id == group.id })
            }
        )

        dataStore.setDrawerMenu(drawerMenu, false)
    }

    /**
     * When possible, modify the availability of the saved item to match that returned in the latest fetch.
     * If there is nothing stored, simply create a menu item based on the latest data results
     */
    private fun mergeItem(item: FeatureList.FeatureItem, savedItem: DrawerMenu.MenuItem?): DrawerMenu.MenuItem {
        return when (savedItem) {
            null -> {
                DrawerMenu.MenuItem(
                    id = item.id,
                    name = item.name,
                    accessible = (item.statusAvailable && item.userAccessible)
                )
            }
            else -> {
                // When an item is not available, its saved accessibility is kept. A new item
                // without a saved entry becomes inaccessible.
                val updatedItemStatus = when (item.statusAvailable) {
                    true -> item.userAccessible
                    else -> savedItem.accessible
                }

                savedItem.copy(accessible = updatedItemStatus)
            }
        }
    }

    /**
     * Build a MenuGroup from the latest fetched group, merging each item with the matching saved item
     */
    private fun mergeGroup(group: FeatureList.FeatureGroup, savedGroup: DrawerMenu.MenuGroup?): DrawerMenu.MenuGroup {
        return DrawerMenu.MenuGroup(
            id = group.id,
            items = group.features.map { item ->
                mergeItem(item, savedGroup?.items?.firstOrNull { it.id == item.id })
            }
        )
    }

    /** ********************
     *  Handling of User Widget Status and Order
     **********************/
    private suspend fun processWidgetData(serviceWidgets: List<FeatureList.WidgetStatus>) {
        // A null result means nothing is saved, and a fresh list is built from the service order
        // below.
        val savedWidgets = dataStore.widgetList.firstOrNull()?.widgets?.toMutableList()

        val mergedWidgetList = savedWidgets
            ?.let { widgets ->
                serviceWidgets.forEachIndexed { index, service ->
                    val widgetIndex = widgets.indexOfFirst { it.widget.value == service.key }
                    when {
                        widgetIndex < 0 -> { // Widget is missing so this is the spot for it
                            // Insert if the widget is in our supported list
                            if (Widget.values.any { it.value == service.key }) {
                                val widget = WidgetSetting(
                                    widget = Widget.getByValue(service.key),
                                    accessible = (service.statusAvailable && service.userAccessible)
                                )

                                // The position is clamped to the list size. For example, service
                                // index 5 with 2 saved widgets appends at index 2.
                                widgets.add(index.coerceAtMost(widgets.size), widget)
                            }
                        }
                        // An unavailable widget keeps its saved accessibility and position, so
                        // only availability changes touch the saved settings.
                        service.statusAvailable -> {
                            widgets[widgetIndex] = widgets[widgetIndex].copy(accessible = service.userAccessible)
                        }
                    }
                }

                // Drop saved widgets that the service no longer returns
                widgets.removeAll { widget -> serviceWidgets.none { it.key == widget.widget.value } }
                widgets
            }
            ?: serviceWidgets.mapNotNull { widget ->
                // Keep only the widgets the app supports
                if (Widget.values.any { it.value == widget.key }) {
                    WidgetSetting(
                        widget = Widget.getByValue(widget.key),
                        accessible = (widget.statusAvailable && widget.userAccessible)
                    )
                } else null
            }

        dataStore.setWidgetList(mergedWidgetList, false)
    }

    /** ********************
     *  Handling of Shortcuts
     **********************/
    private fun processShortcuts(data: FeatureList?) {
        data ?: return

        // The quick punch shortcut is enabled for any nonzero punch mode.
        shortcutRepository.updateShortcut(DeeplinkType.ShortcutQuickPunch, (data.punchMode != 0))
        data.groups.forEach { group ->
            group.features.forEach { item ->
                DeeplinkType.fromId(item.id)?.let { shortcutRepository.updateShortcut(it, (item.statusAvailable && item.userAccessible)) }
            }
        }
    }
}
