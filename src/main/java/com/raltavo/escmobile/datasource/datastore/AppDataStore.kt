/*
 * Keeps app settings and session state in two Preferences DataStore files, exposing each value as
 * a Flow with a suspend setter, and mirrors many writes into the legacy preferences object.
 * Readers fall back to a default, often read once from the legacy object, and emit only when their
 * own key changes. The demo flag in the session store drives much of the rest: some readers switch
 * between demo and real keys, some pass values through a demo transform, and most setters drop
 * writes while demo is on. clearSessionPreferences wipes the session store, and each new instance
 * resets the demo and screenshot flags.
 */
package com.raltavo.escmobile.datasource.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.dashboard.WidgetList
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.model.main.DrawerMenu
import com.raltavo.escmobile.model.punch.PunchConsent
import com.raltavo.escmobile.model.setting.PushSubscription
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.raltavo.escmobile.util.Preferences as LegacyPreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Must stay a single instance: each instance declares its own DataStore delegates for the same
 * file names, and DataStore allows only one active instance per file in a process.
 */
@Singleton
class AppDataStore @Inject constructor(
    internal val context: Context,
    internal val gson: Gson,
    @Deprecated("Migrating to AppDataStore") val oldPref: LegacyPreferences,
) {
    /**
     * Persistent store; clearSessionPreferences does not touch it.
     */
    internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "raltavo_data_store")
    /**
     * Holds the demo, demo-accessible, demo-data-loaded, screenshot and session-scoped balance
     * flags; clearSessionPreferences empties it in one edit.
     */
    internal val Context.sessionScopedDataStore: DataStore<Preferences> by preferencesDataStore(name = "raltavo_session_data_store")

    /**
     * The reset runs asynchronously, so collectors may first see the stored values and then false;
     * both flags end up false in the store and in the legacy object.
     */
    init {
        GlobalScope.launch {
            setDemoActive(false)
            setScreenshotEnabled(false)
        }
    }

    /**
     * The legacy default is read once, when the instance is built, so later changes to oldPref do
     * not reach this flow. Many readers and setters below follow this flow.
     */
    private val demoActive = context.sessionScopedDataStore.get(DemoActivePref, oldPref.isDemoActive)
    fun isDemoActive(): Flow<Boolean> = demoActive
    suspend fun setDemoActive(active: Boolean) {
        context.sessionScopedDataStore.set(DemoActivePref, active)
        oldPref.isDemoActive = active
    }

    /**
     * A real session is closed when the app goes to the background; a demo session has none.
     */
    val shouldLogoutOnBackground = isDemoActive().map { !it }

    /**
     * Empty string when unset; setAppVersion(null) removes the key, which again reads as empty.
     */
    val appVersion = context.dataStore.get(AppVersionPref, "")
    suspend fun setAppVersion(version: String?) {
        context.dataStore.set(AppVersionPref, version)
    }

    /**
     * flatMapLatest drops the old key's subscription when the demo flag flips, so only the active
     * key's JSON is parsed. A missing key emits null, and stored JSON text null also parses to
     * null.
     */
    val drawerMenu = isDemoActive().flatMapLatest {
        context.dataStore.getOrNull(if (it) DemoDrawerMenuPref else DrawerMenuPref)
            .map { json -> json?.let { gson.fromJson(json, DrawerMenu::class.java) } }
    }
    /**
     * Gson turns a null menu into the JSON text null, which is stored rather than removed;
     * drawerMenu then emits null. The isDemo argument, not the live flag, picks the key, so
     * callers can fill the demo slot while demo is off.
     */
    suspend fun setDrawerMenu(menu: DrawerMenu?, isDemo: Boolean) {
        context.dataStore.set(if (isDemo) DemoDrawerMenuPref else DrawerMenuPref, gson.toJson(menu))
        if (isDemo) oldPref.demoDrawerMenu = menu
        else oldPref.drawerMenu = menu
    }

    /**
     * Emits the WidgetList wrapper, not the bare list the setter takes.
     */
    val widgetList = isDemoActive().flatMapLatest {
        context.dataStore.getOrNull(if (it) WidgetSettingsDemoPref else WidgetSettingsPref)
            .map { json -> json?.let { gson.fromJson(json, WidgetList::class.java) } }
    }
    /**
     * The list is wrapped in WidgetList before serialising so it parses back as that class; the
     * legacy object gets the bare list. A null list is stored as JSON null.
     */
    suspend fun setWidgetList(widgets: List<WidgetSetting>?, isDemo: Boolean) {
        context.dataStore.set(if (isDemo) WidgetSettingsDemoPref else WidgetSettingsPref, gson.toJson(widgets?.let { WidgetList(it) }))
        if (isDemo) oldPref.demoWidgetSettings = widgets
        else oldPref.widgetSettings = widgets
    }

    /**
     * Same demo/real key switch as drawerMenu, parsed as CovidData.
     */
    val covidData = isDemoActive().flatMapLatest {
        context.dataStore.getOrNull(if (it) DemoCovidDataPref else CovidDataPref)
            .map { json -> json?.let { gson.fromJson(json, CovidData::class.java) } }
    }
    suspend fun setCovidData(data: CovidData?, isDemo: Boolean) {
        context.dataStore.set(if (isDemo) DemoCovidDataPref else CovidDataPref, gson.toJson(data))
        if (isDemo) oldPref.demoCovidData = data
        else oldPref.covidData = data
    }

    /**
     * Session-scoped, so after clearSessionPreferences it emits the legacy default read at
     * construction.
     */
    val isDemoAccessible = context.sessionScopedDataStore.get(DemoAccessiblePref, oldPref.isDemoAccessible)
    suspend fun setDemoAccessible(accessible: Boolean) {
        // Ignored while demo is active, so this setter cannot change demo accessibility from
        // inside demo mode.
        if (!isDemoActive().first()) {
            context.sessionScopedDataStore.set(DemoAccessiblePref, accessible)
            oldPref.isDemoAccessible = accessible
        }
    }

    /**
     * Not gated on demo, unlike most setters here, so demo mode can record that its data was
     * loaded.
     */
    val punchDemoDataLoaded = context.sessionScopedDataStore.get(DemoDataLoadedPref, oldPref.demoDataLoaded)
    suspend fun setPunchDemoDataLoaded(loaded: Boolean) {
        context.sessionScopedDataStore.set(DemoDataLoadedPref, loaded)
        oldPref.demoDataLoaded = loaded
    }

    /**
     * Set to false by the init block and emptied by clearSessionPreferences.
     */
    val screenshotEnabled = context.sessionScopedDataStore.get(ScreenshotEnabledPref, oldPref.screenshotEnabled)
    suspend fun setScreenshotEnabled(enabled: Boolean) {
        context.sessionScopedDataStore.set(ScreenshotEnabledPref, enabled)
        oldPref.screenshotEnabled = enabled
    }

    val dashboardBalanceVisible = context.dataStore.get(DashboardBalanceVisiblePref, oldPref.isSensitiveInfoActive)
    /**
     * Emits the session flag only while the persistent flag is true. For example, persistent false
     * gives false whatever the session flag holds; persistent true with the session key unset
     * gives the legacy session value read at construction.
     */
    val dashboardBalanceVisibleSessionScoped = dashboardBalanceVisible
        .flatMapLatest { if (it) context.sessionScopedDataStore.get(DashboardBalanceVisibleSessionScopedPref, oldPref.isSensitiveInfoSessionActive) else flowOf(false) }
    /**
     * Neither balance setter checks demo mode.
     */
    suspend fun setDashboardBalanceVisibility(active: Boolean) {
        context.dataStore.set(DashboardBalanceVisiblePref, active)
        oldPref.isSensitiveInfoActive = active
    }
    suspend fun setDashboardBalanceVisibilitySessionScoped(active: Boolean) {
        context.sessionScopedDataStore.set(DashboardBalanceVisibleSessionScopedPref, active)
        oldPref.isSensitiveInfoSessionActive = active
    }

    /**
     * Defaults to 60 * 1000 = 60000, with no legacy fallback.
     */
    val sessionTimeout = context.dataStore.get(SessionTimeoutPref, 60 * 1000)
    suspend fun setSessionTimeout(timeout: Int) {
        if (!isDemoActive().first()) {
            context.dataStore.set(SessionTimeoutPref, timeout)
            oldPref.sessionTimeout = timeout
        }
    }

    /**
     * While demo mode is active, this emits a fixed dummy token, so demo screens never see the real
     * token and the demo punch data still loads. The setter also ignores writes in demo mode.
     */
    val timeStarToken = context.dataStore.get(TimeStarTokenPref, oldPref.timeStarToken).combine(isDemoActive()) { t, isDemo -> timeStarToken(t, isDemo) }
    /**
     * A null token removes the DataStore key, while the legacy object gets an empty string.
     */
    suspend fun setTimeStarToken(token: String?) {
        if (!isDemoActive().first()) {
            context.dataStore.set(TimeStarTokenPref, token)
            oldPref.timeStarToken = token.orEmpty()
        }
    }

    /**
     * -1 is the unset value, and demo mode emits 2 instead.
     */
    val sessionEmployeeId = context.dataStore.get(SessionEmployeeIdPref, -1).combine(isDemoActive(), sessionEmployeeIdTransform)
    suspend fun setSessionEmployeeId(id: Int) {
        if (!isDemoActive().first()) {
            // Non-positive ids are stored as -1: 42 stays 42, while 0 and -5 become -1. The legacy
            // object gets the raw id.
            context.dataStore.set(SessionEmployeeIdPref, id.takeIf { it > 0 } ?: -1)
            oldPref.sessionEmployeeId = id
        }
    }

    /**
     * The time values are Longs that default to 0 and are not mirrored to the legacy object.
     */
    val serverTime = context.dataStore.get(ServerTimePref, 0L)
    suspend fun setServerTime(timeMillis: Long) {
        // The early return works like the if-blocks in other setters: in demo mode the stored
        // value is left untouched.
        if (isDemoActive().first()) return
        context.dataStore.set(ServerTimePref, timeMillis)
    }

    val serverTimeSetTime = context.dataStore.get(ServerTimeSetTimePref, 0L)
    suspend fun setServerTimeSetTime(timeMillis: Long) {
        if (isDemoActive().first()) return
        context.dataStore.set(ServerTimeSetTimePref, timeMillis)
    }

    /**
     * The fully qualified name selects the package-level transform, because the bare name here
     * would resolve to this member property.
     */
    val allowOrgLevelDefaultsSwitch = context.dataStore.get(AllowOrgLevelDefaultsSwitchPref, false).combine(isDemoActive(), com.raltavo.escmobile.datasource.datastore.allowOrgLevelDefaultsSwitch)
    suspend fun setAllowOrgLevelDefaultsSwitch(allow: Boolean) {
        if (isDemoActive().first()) return
        context.dataStore.set(AllowOrgLevelDefaultsSwitchPref, allow)
    }

    val geolocationRestricted = context.dataStore.get(GeolocationRestrictedPref, false).combine(isDemoActive(), com.raltavo.escmobile.datasource.datastore.geolocationRestricted)
    suspend fun setGeolocationRestricted(restricted: Boolean) {
        if (isDemoActive().first()) return
        context.dataStore.set(GeolocationRestrictedPref, restricted)
    }

    val gimbalRestricted = context.dataStore.get(GimbalRestrictedPref, false).combine(isDemoActive(), com.raltavo.escmobile.datasource.datastore.gimbalRestricted)
    suspend fun setGimbalRestricted(restricted: Boolean) {
        if (isDemoActive().first()) return
        context.dataStore.set(GimbalRestrictedPref, restricted)
    }

    val gimbalDataLastSyncTime = context.dataStore.get(GimbalDataLastSyncTimestampPref, 0L)
    suspend fun setGimbalDataLastSyncTime(timeMillis: Long) {
        if (isDemoActive().first()) return
        context.dataStore.set(GimbalDataLastSyncTimestampPref, timeMillis)
    }

    /**
     * Empty string when unset.
     */
    val gimbalApiKey = context.dataStore.get(GimbalApiKeyPref, "")
    suspend fun setGimbalApiKey(key: String?) {
        if (isDemoActive().first()) return
        // Null is stored as an empty string instead of removing the key, so the reader sees the
        // same empty value either way.
        context.dataStore.set(GimbalApiKeyPref, key ?: "")
    }

    /**
     * punchModeTransform receives the stored mode and the demo flag; the default comes from the
     * legacy object at construction.
     */
    val punchMode = context.dataStore.get(TimePunchModePref, oldPref.punchMode).combine(isDemoActive(), punchModeTransform)
    suspend fun setPunchMode(mode: Int) {
        if (!isDemoActive().first()) {
            context.dataStore.set(TimePunchModePref, mode)
            oldPref.punchMode = mode
        }
    }

    /**
     * Defaults to true, unlike the other boolean flags in this class.
     */
    val quickOrgLevelSelection = context.dataStore.get(OrgLevelSelectionPref, true).combine(isDemoActive(), com.raltavo.escmobile.datasource.datastore.quickOrgLevelSelectionTransform)
    suspend fun setQuickOrgLevelSelection(quickSelection: Boolean) {
        if (isDemoActive().first()) return
        context.dataStore.set(OrgLevelSelectionPref, quickSelection)
    }

    val geolocationDisclaimerShown = context.dataStore.get(GeolocationDisclaimerShownPref, false)
    /**
     * One-way: nothing in this class sets it back to false, and the same holds for the
     * permission-requested and welcome flags.
     */
    suspend fun setGeolocationDisclaimerShown() {
        context.dataStore.set(GeolocationDisclaimerShownPref, true)
    }

    /**
     * Parses the stored JSON with the class-based map helper, then emits null in demo mode
     * whatever is stored.
     */
    val punchConsent = context.dataStore.getOrNull(PunchConsentPref).map(PunchConsent::class.java)
        .combine(isDemoActive()) { t, isDemo -> t.takeIf { !isDemo } }
    suspend fun setPunchConsent(consent: PunchConsent?) {
        if (isDemoActive().first()) return
        // Edits directly instead of calling set because the value is serialised only when it is
        // non-null; null removes the key.
        context.dataStore.edit { settings ->
            if (consent == null) settings.remove(PunchConsentPref)
            else settings[PunchConsentPref] = gson.toJson(consent)
        }
    }

    val hasRequestedLocationPermissions = context.dataStore.get(HasRequestedLocationPermissionsPref, false)
    suspend fun setHasRequestedLocationPermissions() {
        context.dataStore.set(HasRequestedLocationPermissionsPref, true)
    }

    val hasRequestedBluetoothPermissions = context.dataStore.get(HasRequestedBluetoothPermissionsPref, false)
    suspend fun setHasRequestedBluetoothPermissions() {
        context.dataStore.set(HasRequestedBluetoothPermissionsPref, true)
    }

    val welcomeScreenShown = context.dataStore.get(HasWelcomeScreenBeenShownPref, false)
    suspend fun setWelcomeScreenShown() {
        context.dataStore.set(HasWelcomeScreenBeenShownPref, true)
    }

    /**
     * Creates the install id on first read: when the key is missing, a random UUID is written and
     * emitted at once. The write makes the store emit again with the saved string, which passes
     * through unchanged, so collectors can see the same id twice because no distinctUntilChanged
     * follows this map.
     */
    val appUuid = context.dataStore.getOrNull(AppUuidPref)
        .map { uuid ->
            uuid ?: UUID.randomUUID().apply {
                // set is a suspend call, which is allowed here because the lambda of map is
                // suspending.
                context.dataStore.set(AppUuidPref, toString())
            }.toString()
        }

    /**
     * 0 when unset.
     */
    val accountActivationStep = context.dataStore.get(AccountActivationStepPref, 0)
    suspend fun setAccountActivationStep(step: Int) {
        context.dataStore.set(AccountActivationStepPref, step)
    }

    /**
     * Unlike setLoggedInFirstName, the setter does not write the legacy object, so the legacy
     * default matters only until the first write.
     */
    val loggedInUsername = context.dataStore.get(LoggedInUsernamePref, oldPref.lastLoggedInUsername)
    suspend fun setLoggedInUsername(username: String?) {
        if (isDemoActive().first()) return
        context.dataStore.set(LoggedInUsernamePref, username)
    }

    val loggedInFirstName = context.dataStore.get(LoggedInFirstNamePref, oldPref.firstName)
    suspend fun setLoggedInFirstName(firstName: String?) {
        if (isDemoActive().first()) return
        context.dataStore.set(LoggedInFirstNamePref, firstName)
        // Null becomes an empty string in the legacy object but removes the DataStore key.
        oldPref.firstName = firstName.orEmpty()
    }

    val passwordExpirationDate = context.dataStore.get(PasswordExpirationDatePref, "")
    suspend fun setPasswordExpirationDate(date: String?) {
        if (isDemoActive().first()) return
        context.dataStore.set(PasswordExpirationDatePref, date)
    }

    /**
     * The legacy fallback is read on each emission, not once, so it follows the legacy value while
     * the key is missing.
     */
    val pushToken = context.dataStore.getOrNull(FcmTokenPref).map { it ?: oldPref.pushToken }
    suspend fun setPushToken(token: String?) {
        if (!isDemoActive().first()) {
            context.dataStore.set(FcmTokenPref, token)
            oldPref.pushToken = token
        }
    }

    /**
     * Missing or JSON-null entries fall back to the legacy object's current subscription, which is
     * read on each emission.
     */
    val pushSubscription = context.dataStore.getOrNull(FcmSubscriptionResponsePref).map(PushSubscription::class.java).map { it ?: oldPref.pushSubscription }
    suspend fun setPushSubscription(subscription: PushSubscription?) {
        if (!isDemoActive().first()) {
            context.dataStore.set(FcmSubscriptionResponsePref, gson.toJson(subscription))
            // A null subscription is stored as JSON null, which reads back as null and falls
            // through to the default PushSubscription written into the legacy object here.
            oldPref.pushSubscription = subscription ?: PushSubscription()
        }
    }

    val pushOptInShown = context.dataStore.get(PushOptInShownPref, oldPref.pushOptInShown)
    suspend fun setPushOptInShown(shown: Boolean) {
        if (!isDemoActive().first()) {
            context.dataStore.set(PushOptInShownPref, shown)
            oldPref.pushOptInShown = shown
        }
    }

    val pushAccess = context.dataStore.get(PushAccessPref, oldPref.pushAccess)
    suspend fun setPushAccess(access: Boolean) {
        if (!isDemoActive().first()) {
            context.dataStore.set(PushAccessPref, access)
            oldPref.pushAccess = access
        }
    }

    val biometricsOptInShown = context.dataStore.get(BiometricOptInShownPref, oldPref.biometricsOptInShown)
    suspend fun setBiometricOptInShown(shown: Boolean) {
        if (!isDemoActive().first()) {
            context.dataStore.set(BiometricOptInShownPref, shown)
            oldPref.biometricsOptInShown = shown
        }
    }

    val biometricsEnabled = context.dataStore.get(BiometricsEnabledPref, oldPref.biometricsEnabled)
    suspend fun setBiometricsEnabled(enabled: Boolean) {
        if (!isDemoActive().first()) {
            context.dataStore.set(BiometricsEnabledPref, enabled)
            oldPref.biometricsEnabled = enabled
        }
    }

    /**
     * True only when both flags are true. For example, auto true with biometrics false emits
     * false, because takeIf yields null and the elvis gives false.
     */
    val biometricsAutoStartEnabled = context.dataStore.get(AutoBiometricsEnabledPref, oldPref.biometricsAutoStartEnabled).combine(biometricsEnabled) { autoEnabled, enabled -> autoEnabled.takeIf { enabled } ?: false }
    suspend fun setBiometricsAutoStartEnabled(enabled: Boolean) {
        if (!isDemoActive().first()) {
            context.dataStore.set(AutoBiometricsEnabledPref, enabled)
            oldPref.biometricsAutoStartEnabled = enabled
        }
    }

    /**
     * Stores the given string as is; this class does not encrypt it.
     */
    val encryptedPassword = context.dataStore.get(EncryptedPasswordPref, oldPref.lastLoggedInPassword)
    suspend fun setEncryptedPassword(password: String?) {
        if (isDemoActive().first()) return
        context.dataStore.set(EncryptedPasswordPref, password)
    }

    /**
     * Defaults to the legacy value and, like encryptedPassword, ignores writes in demo mode.
     */
    val encryptionIvVector = context.dataStore.get(EncryptionIvVectorPref, oldPref.ivVector)
    suspend fun setEncryptionIvVector(iv: String?) {
        if (isDemoActive().first()) return
        context.dataStore.set(EncryptionIvVectorPref, iv)
    }

    /**
     * 0 when unset, with no legacy fallback.
     */
    val personId = context.dataStore.get(PersonIdPref, 0)
    suspend fun setPersonId(id: Int) {
        if (isDemoActive().first()) return
        context.dataStore.set(PersonIdPref, id)
    }

    /**
     * Passes the stored flag and the demo flag to the timeOffBalancesEnabled function, which
     * decides the emitted value.
     */
    val timeOffBalancesEnabled = context.dataStore.get(TimeOffBalancesEnabledPref, oldPref.timeOffBalancesEnabled).combine(isDemoActive()) { t, isDemo -> timeOffBalancesEnabled(t, isDemo) }
    suspend fun setTimeOffBalancesEnabled(enabled: Boolean) {
        if (!isDemoActive().first()) {
            context.dataStore.set(TimeOffBalancesEnabledPref, enabled)
            oldPref.timeOffBalancesEnabled = enabled
        }
    }

    val hasRequestedCameraWritePermissions = context.dataStore.get(HasRequestedCameraWritePermissionPref, oldPref.hasRequestedCameraWritePermissions)
    /**
     * Only ever sets true, in both the DataStore and the legacy object.
     */
    suspend fun setHasRequestedCameraWritePermissions() {
        context.dataStore.set(HasRequestedCameraWritePermissionPref, true)
        oldPref.hasRequestedCameraWritePermissions = true
    }

    val hasRequestedCameraReadPermissions = context.dataStore.get(HasRequestedCameraReadPermissionPref, oldPref.hasRequestedCameraReadPermissions)
    suspend fun setHasRequestedCameraReadPermissions() {
        context.dataStore.set(HasRequestedCameraReadPermissionPref, true)
        oldPref.hasRequestedCameraReadPermissions = true
    }

    val notificationPermissionRequested = context.dataStore.get(NotificationPermissionRequestedPref, oldPref.hasRequestedNotificationPermissions)
    suspend fun setNotificationPermissionRequested() {
        context.dataStore.set(NotificationPermissionRequestedPref, true)
        oldPref.hasRequestedNotificationPermissions = true
    }

    /**
     * Unlike the other shown-once flags, this setter takes a value, so the flag can be cleared
     * again.
     */
    val onboardingStartShown = context.dataStore.get(HasShownOnboardingStartPref, false)
    suspend fun setOnboardingStartShown(shown: Boolean) {
        context.dataStore.set(HasShownOnboardingStartPref, shown)
    }

    /**
     * Empties the whole session store, so the demo, demo-accessible, demo-data-loaded, screenshot
     * and session balance readers fall back to their construction-time defaults; the persistent
     * store is untouched.
     */
    suspend fun clearSessionPreferences() {
        context.sessionScopedDataStore.edit { it.clear() }
        oldPref.clearAllSessionPreferences()
    }

    /**
     * distinctUntilChanged matters because data emits on every edit to any key; without it, each
     * write to another key would re-emit this value.
     */
    internal fun <T> DataStore<Preferences>.get(key: Preferences.Key<T>, default: T) = data.map { it[key] ?: default }.distinctUntilChanged()
    /**
     * Like get, but a missing key emits null, so callers can tell an unset key from a default.
     */
    internal fun <T> DataStore<Preferences>.getOrNull(key: Preferences.Key<T>) = data.map { it[key] }.distinctUntilChanged()
    /**
     * Takes a Class, so it overloads the Flow map operator; null strings stay null and other
     * strings are parsed by Gson.
     */
    internal fun <T> Flow<String?>.map(dataType: Class<T>): Flow<T?> = map { it?.let { gson.fromJson(it, dataType) } }
    /**
     * edit runs as one DataStore transaction, and the updated data then reaches the readers above.
     */
    internal suspend fun <T> DataStore<Preferences>.set(key: Preferences.Key<T>, value: T?) {
        // A null value removes the key
        edit { if (value == null) it.remove(key) else it[key] = value }
    }
}

/**
 * Key names are the identifiers saved on disk. Changing a string loses the values saved under it,
 * and several names differ from their property names; for example, DashboardBalanceVisiblePref is
 * SENSITIVE_INFO_ACTIVE_PREF.
 */
val ServerTimeSetTimePref = longPreferencesKey(name = "SERVER_TIME_SET_TIME")
val ServerTimePref = longPreferencesKey(name = "SERVER_TIME")
val AllowOrgLevelDefaultsSwitchPref = booleanPreferencesKey(name = "ALLOW_ORG_LEVEL_DEFAULTS_SWITCH")
val GeolocationRestrictedPref = booleanPreferencesKey(name = "GEOLOCATION_RESTRICTED_PREF")
val GimbalRestrictedPref = booleanPreferencesKey(name = "GIMBAL_RESTRICTED_PREF")
val GimbalDataLastSyncTimestampPref = longPreferencesKey(name = "GIMBAL_DATA_LAST_SYNC_TIMESTAMP_PREF")
val GimbalApiKeyPref = stringPreferencesKey(name = "GIMBAL_API_KEY_PREF")
val OrgLevelSelectionPref = booleanPreferencesKey(name = "ORG_LEVEL_SELECTION_PREF")
val GeolocationDisclaimerShownPref = booleanPreferencesKey(name = "GEOLOCATION_DISCLAIMER_SHOWN_PREF")
/**
 * This key, like the drawer, widget, covid and subscription keys, holds Gson JSON text rather than
 * a plain value.
 */
val PunchConsentPref = stringPreferencesKey(name = "PUNCH_CONSENT_PREF")
val HasRequestedLocationPermissionsPref = booleanPreferencesKey(name = "HAS_REQUESTED_LOCATION_PERMISSIONS")
val HasRequestedBluetoothPermissionsPref = booleanPreferencesKey(name = "HAS_REQUESTED_BLUETOOTH_PERMISSIONS")
val HasWelcomeScreenBeenShownPref = booleanPreferencesKey(name = "HAS_WELCOME_SCREEN_BEEN_SHOWN")
val HasShownOnboardingStartPref = booleanPreferencesKey(name = "HAS_SHOWN_ONBOARDING_START")
val AppUuidPref = stringPreferencesKey(name = "APP_UUID")
val AccountActivationStepPref = intPreferencesKey(name = "ACCOUNT_ACTIVATION_STEP")
val AppVersionPref = stringPreferencesKey(name = "APP_VERSION_PREF")
val DrawerMenuPref = stringPreferencesKey(name = "DRAWER_MENU_PREF")
val DemoDrawerMenuPref = stringPreferencesKey(name = "DEMO_DRAWER_MENU_PREF")
val WidgetSettingsPref = stringPreferencesKey(name = "WIDGET_SETTINGS_PREF")
val WidgetSettingsDemoPref = stringPreferencesKey(name = "WIDGET_SETTINGS_DEMO_PREF")
val DemoAccessiblePref = booleanPreferencesKey(name = "DEMO_ACCESSIBLE_PREF")
val DemoActivePref = booleanPreferencesKey(name = "DEMO_ACTIVE_PREF")
val DemoDataLoadedPref = booleanPreferencesKey(name = "DEMO_DATA_LOADED_PREF")
val DashboardBalanceVisiblePref = booleanPreferencesKey(name = "SENSITIVE_INFO_ACTIVE_PREF")
val DashboardBalanceVisibleSessionScopedPref = booleanPreferencesKey(name = "SENSITIVE_INFO_TEMP_ACTIVE_PREF")
val LoggedInUsernamePref = stringPreferencesKey(name = "LOGGED_IN_USERNAME")
val LoggedInFirstNamePref = stringPreferencesKey(name = "FIRST_NAME_PREF")
val SessionTimeoutPref = intPreferencesKey(name = "SESSION_TIMEOUT")
val PushOptInShownPref = booleanPreferencesKey(name = "PUSH_OPT_IN_SHOW")
val PushAccessPref = booleanPreferencesKey(name = "PUSH_ACCESS")
val FcmSubscriptionResponsePref = stringPreferencesKey(name = "FCM_SUBSCRIPTION_RESPONSE_PREF")
val FcmTokenPref = stringPreferencesKey(name = "FCM_TOKEN_PREF")
val PasswordExpirationDatePref = stringPreferencesKey(name = "PASSWORD_EXPIRATION_DATE_PREF")
val BiometricOptInShownPref = booleanPreferencesKey(name = "FINGERPRINT_OPT_IN_SHOW_PREF")
val BiometricsEnabledPref = booleanPreferencesKey(name = "FINGERPRINT_ENABLED_PREF")
val AutoBiometricsEnabledPref = booleanPreferencesKey(name = "AUTO_BIOMETRICS_ENABLED_PREF")
val EncryptedPasswordPref = stringPreferencesKey(name = "LAST_LOGGED_IN_PASSWORD_PREF")
val EncryptionIvVectorPref = stringPreferencesKey(name = "IV_VECTOR_PREF")
val ScreenshotEnabledPref = booleanPreferencesKey(name = "SCREENSHOT_ENABLED_PREF")
val CovidDataPref = stringPreferencesKey(name = "COVID_DATA_PREF")
val DemoCovidDataPref = stringPreferencesKey(name = "DEMO_COVID_DATA_PREF")
val HasRequestedCameraWritePermissionPref = booleanPreferencesKey(name = "HAS_REQUESTED_CAMERA_WRITE_PERMISSIONS")
val HasRequestedCameraReadPermissionPref = booleanPreferencesKey(name = "HAS_REQUESTED_CAMERA_READ_PERMISSIONS")
val TimeStarTokenPref = stringPreferencesKey(name = "TIME_STAR_TOKEN")
/**
 * Holds -1 when unset, as written by setSessionEmployeeId.
 */
val SessionEmployeeIdPref = intPreferencesKey(name = "SESSION_EMPLOYEE_ID")
val TimePunchModePref = intPreferencesKey(name = "TIME_PUNCH_MODE")
val PersonIdPref = intPreferencesKey(name = "EMPLOYEE_ID_PREF")
val NotificationPermissionRequestedPref = booleanPreferencesKey(name = "HAS_REQUESTED_NOTIFICATION_PERMISSIONS")
val TimeOffBalancesEnabledPref = booleanPreferencesKey(name = "TIME_OFF_BALANCES_ENABLED_PREF")
