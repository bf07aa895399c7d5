/*
 * Persists app settings and cached server data in two private SharedPreferences files: one for
 * values that outlive a session, and one for session flags that clearAllSessionPreferences wipes
 * in a single call. Objects such as the drawer menu, widget settings and push subscription are
 * stored as Gson JSON strings and parsed again on every read, while primitives use the typed
 * getters with defaults. The session flag isDemoActive steers most properties: while it is true,
 * many getters return fixed values or demo copies of cached data, and most setters return without
 * writing, so real user data is left as it was until demo mode ends. Writes go through apply(), so
 * they show in memory at once and reach disk asynchronously.
 */
package com.raltavo.escmobile.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.model.main.DrawerMenu
import com.raltavo.escmobile.model.setting.PushSubscription
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One injected instance is shared, so every caller reads and writes the same two preference files
 * through the same Gson.
 */
@Singleton
class Preferences @Inject constructor(
    context: Context,
    private val gson: Gson
) {
    /**
     * Holds values that must survive across sessions, including the demo copies of cached data and
     * the demoDataLoaded flag; nothing in this class clears this file as a whole.
     */
    private val sharedPref = context.getSharedPreferences(
        "raltavo_persistent_preferences",
        Context.MODE_PRIVATE
    )
    /**
     * Holds per-session flags: demo active and accessible, the session sensitive-info state and
     * the screenshot flag. It is the only file that clearAllSessionPreferences empties.
     */
    private val sessionSharedPref = context.getSharedPreferences(
        "raltavo_session_preferences",
        Context.MODE_PRIVATE
    )

    // ************************************************************************************
    // Session Preferences
    // ************************************************************************************

    fun clearAllSessionPreferences() {
        // Clearing resets isDemoActive to false. After this call every demo-guarded getter and
        // setter goes back to the real stored values, and isSensitiveInfoSessionActive falls back
        // to the persisted isSensitiveInfoActive.
        sessionSharedPref.edit().clear().apply()
    }

    // ************************************************************************************
    // Drawer Menu
    // ************************************************************************************

    var drawerMenu: DrawerMenu?
        get() {
            // While demo mode is on, the real menu is hidden behind the demo copy; if no demo menu
            // was saved this returns null and does not fall back to the real one.
            if (isDemoActive) return demoDrawerMenu
            // A missing key passes null to Gson, which returns null, so callers get null before
            // the first save.
            return gson.fromJson(sharedPref.getString(DRAWER_MENU_PREF, null), DrawerMenu::class.java)
        }
        set(value) {
            // The write is dropped while demo is active, so demo data never overwrites the real
            // menu.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putString(DRAWER_MENU_PREF, gson.toJson(value))
                .apply()
        }

    /**
     * Read and written whatever the demo state, so demo data can be stored before or after demo
     * mode is switched on. Storing null writes Gson's JSON text null, which reads back as null.
     */
    var demoDrawerMenu: DrawerMenu?
        get() = gson.fromJson(sharedPref.getString(DEMO_DRAWER_MENU_PREF, null), DrawerMenu::class.java)
        set(value) {
            sharedPref
                .edit()
                .putString(DEMO_DRAWER_MENU_PREF, gson.toJson(value))
                .apply()
        }

    // ************************************************************************************
    // Widget Settings
    // ************************************************************************************

    var widgetSettings: List<WidgetSetting>?
        get() {
            // Same demo redirect as drawerMenu: reads during demo mode see only the demo settings,
            // or null if none were stored.
            if (isDemoActive) return demoWidgetSettings
            // The TypeToken keeps the element type, so Gson builds WidgetSetting objects rather
            // than generic maps; a missing key yields null.
            return gson.fromJson<List<WidgetSetting>>(
                sharedPref.getString(WIDGET_SETTINGS_PREF, null),
                object : TypeToken<List<WidgetSetting>>() {}.type
            )
        }
        set(value) {
            // Ignored during demo mode, so the stored real settings stay as they were.
            if (isDemoActive) return
            // Null removes the key instead of storing JSON null; either way the getter then
            // returns null, but the key no longer sits in the file.
            if (value != null)
                sharedPref
                    .edit()
                    .putString(WIDGET_SETTINGS_PREF, gson.toJson(value))
                    .apply()
            else
                sharedPref
                    .edit()
                    .remove(WIDGET_SETTINGS_PREF)
                    .apply()
        }

    /**
     * Uses its own key in the persistent file, so loading demo settings never touches the real
     * list.
     */
    var demoWidgetSettings: List<WidgetSetting>?
        get() = gson.fromJson<List<WidgetSetting>>(
            sharedPref.getString(WIDGET_SETTINGS_DEMO_PREF, null),
            object : TypeToken<List<WidgetSetting>>() {}.type
        )
        set(value) {
            sharedPref
                .edit()
                .putString(WIDGET_SETTINGS_DEMO_PREF, gson.toJson(value))
                .apply()
        }

    // ************************************************************************************
    // Dashboard
    // ************************************************************************************

    var covidData: CovidData?
        get() {
            // The demo redirect applies only to reads.
            if (isDemoActive) return demoCovidData
            return gson.fromJson(sharedPref.getString(COVID_DATA_PREF, null), CovidData::class.java)
        }
        set(covidData) {
            // This setter has no demo guard: a write made during demo mode lands in the real key,
            // and the getter keeps returning the demo copy until demo mode ends.
            sharedPref
                .edit()
                .putString(COVID_DATA_PREF, gson.toJson(covidData))
                .apply()
        }

    /**
     * Unguarded like the other demo copies, so it can be filled before demo mode is switched on.
     */
    var demoCovidData: CovidData?
        get() = gson.fromJson(sharedPref.getString(DEMO_COVID_DATA_PREF, null), CovidData::class.java)
        set(covidData) {
            sharedPref
                .edit()
                .putString(DEMO_COVID_DATA_PREF, gson.toJson(covidData))
                .apply()
        }

    // ************************************************************************************
    // Demo
    // ************************************************************************************

    var isDemoAccessible: Boolean
        get() {
            // Demo being active implies it is accessible, whatever the stored flag says.
            if (isDemoActive) return true
            // The flag is session-scoped, so it reads false again after
            // clearAllSessionPreferences.
            return sessionSharedPref.getBoolean(DEMO_ACCESSIBLE_PREF, false)
        }
        set(demoAccessible) {
            // While demo is active the accessible flag is frozen, so turning it off takes effect
            // only after demo mode ends.
            if (isDemoActive) return
            sessionSharedPref
                .edit()
                .putBoolean(DEMO_ACCESSIBLE_PREF, demoAccessible)
                .apply()
        }

    /**
     * This is the switch read by nearly every other property. Because it lives in the session
     * file, it returns to false after clearAllSessionPreferences.
     */
    var isDemoActive: Boolean
        get() = sessionSharedPref.getBoolean(DEMO_ACTIVE_PREF, false)
        set(demoActive) {
            // There is no guard here: setting true redirects the guarded getters and freezes the
            // guarded setters right away.
            sessionSharedPref
                .edit()
                .putBoolean(DEMO_ACTIVE_PREF, demoActive)
                .apply()
        }

    /**
     * Persistent and unguarded, so once set it stays true across sessions and demo mode until it
     * is set back to false.
     */
    var demoDataLoaded: Boolean
        get() = sharedPref.getBoolean(DEMO_DATA_LOADED_PREF, false)
        set(demoDataLoaded) {
            sharedPref
                .edit()
                .putBoolean(DEMO_DATA_LOADED_PREF, demoDataLoaded)
                .apply()
        }

    // ************************************************************************************
    // Sensitive Info Active (persisted from last session)
    // ************************************************************************************

    var isSensitiveInfoActive: Boolean
        get() = sharedPref.getBoolean(SENSITIVE_INFO_ACTIVE_PREF, false)
        set(sensitiveInfoActive) {
            // The persisted choice also serves as the default for isSensitiveInfoSessionActive.
            // For example, with this true and no session value yet, the session getter returns
            // true; after the session value is set to false it returns false until the session
            // file is cleared.
            sharedPref
                .edit()
                .putBoolean(SENSITIVE_INFO_ACTIVE_PREF, sensitiveInfoActive)
                .apply()
        }

    // ************************************************************************************
    // Sensitive Info Session Active (sensitive state of current session)
    // ************************************************************************************

    var isSensitiveInfoSessionActive: Boolean
        get() = sessionSharedPref.getBoolean(SENSITIVE_INFO_TEMP_ACTIVE_PREF, isSensitiveInfoActive)
        set(sensitiveInfoActive) {
            // Writes only to the session file, so the persisted choice is kept and is used again
            // once clearAllSessionPreferences removes this key.
            sessionSharedPref
                .edit()
                .putBoolean(SENSITIVE_INFO_TEMP_ACTIVE_PREF, sensitiveInfoActive)
                .apply()
        }

    // ************************************************************************************
    // Last Logged In Username
    // ************************************************************************************

    var lastLoggedInUsername: String
        get() = sharedPref.getString(LAST_LOGGED_IN_USERNAME_PREF, "") ?: ""
        set(username) {
            // Username and first name keep the last real user's values while demo mode is active,
            // because their setters are dropped. Their getters have no guard and return an empty
            // string when nothing is stored.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putString(LAST_LOGGED_IN_USERNAME_PREF, username)
                .apply()
        }

    // ************************************************************************************
    // First Name
    // ************************************************************************************

    var firstName: String
        get() = sharedPref.getString(FIRST_NAME_PREF, "") ?: ""
        set(firstName) {
            if (isDemoActive) return
            sharedPref
                .edit()
                .putString(FIRST_NAME_PREF, firstName)
                .apply()
        }

    // ************************************************************************************
    // Session Timeout
    // ************************************************************************************

    /**
     * @return The stored session timeout time before logging out, in milliseconds
     */
    var sessionTimeout: Int
        get() = sharedPref.getInt(SESSION_TIMEOUT, 60000)
        set(milliseconds) {
            // With nothing stored the getter returns 60000 ms, a 60-second timeout; demo sessions
            // cannot change the stored value.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putInt(SESSION_TIMEOUT, milliseconds)
                .apply()
        }

    // ************************************************************************************
    // TimeStar Token
    // ************************************************************************************

    var timeStarToken: String
        get() {
            // During demo mode a fixed non-empty string is returned instead of the stored token,
            // and the setter below leaves the stored token unchanged.
            if (isDemoActive) return "dummy_token_to_continue_demo_punch_data_load_process"
            return sharedPref.getString(TIME_STAR_TOKEN, "") ?: ""
        }
        set(value) {
            if (isDemoActive) return
            sharedPref.edit().putString(TIME_STAR_TOKEN, value).apply()
        }

    // ************************************************************************************
    // Employee Session
    // ************************************************************************************

    var sessionEmployeeId: Int
        get() {
            // Demo mode reports the fixed id 2; otherwise -1 means no employee id has been stored.
            if (isDemoActive) return 2
            return sharedPref.getInt(SESSION_EMPLOYEE_ID, -1)
        }
        set(employeeId) {
            if (isDemoActive) return
            // Non-positive ids are stored as -1, so -1 is the only unset value: saving 17 stores
            // 17, while saving 0 or -5 stores -1.
            sharedPref.edit().putInt(SESSION_EMPLOYEE_ID, employeeId.takeIf { it > 0 } ?: -1).apply()
        }

    var punchMode: Int
        get() {
            // Demo mode forces mode 2; outside demo, the default with nothing stored is 0.
            if (isDemoActive) return 2
            return sharedPref.getInt(TIME_PUNCH_MODE, 0)
        }
        set(value) {
            // There is no demo guard here. A write during demo mode goes to the real key, and the
            // getter returns that value once demo mode ends.
            sharedPref.edit().putInt(TIME_PUNCH_MODE, value).apply()
        }

    // ************************************************************************************
    // FCM Token and Subscription Response
    // ************************************************************************************

    var pushToken: String?
        get() = sharedPref.getString(FCM_TOKEN_PREF, null)
        set(token) {
            // Null is a valid value for this property, and the getter returns null until a token
            // has been saved.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putString(FCM_TOKEN_PREF, token)
                .apply()
        }

    var pushSubscription: PushSubscription
        get() {
            // Gson returns null both for a missing key and for stored JSON null.
            val subscription = gson.fromJson(
                sharedPref.getString(FCM_SUBSCRIPTION_RESPONSE_PREF, null),
                PushSubscription::class.java
            )
            // Falls back to a new default-built subscription, so callers never get null. The
            // default is not written back, so each read with nothing stored builds a fresh object.
            return subscription ?: PushSubscription()
        }
        set(subscription) {
            if (isDemoActive) return
            sharedPref
                .edit()
                .putString(FCM_SUBSCRIPTION_RESPONSE_PREF, gson.toJson(subscription))
                .apply()
        }

    // ************************************************************************************
    // Push Notification Opt In
    // ************************************************************************************

    var pushOptInShown: Boolean
        get() = sharedPref.getBoolean(PUSH_OPT_IN_SHOW, false)
        set(firstLogin) {
            // Opt-in flags keep their real values during demo mode; the false default means the
            // prompt has not been recorded as shown.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putBoolean(PUSH_OPT_IN_SHOW, firstLogin)
                .apply()
        }

    var pushAccess: Boolean
        get() = sharedPref.getBoolean(PUSH_ACCESS, false)
        set(pushAccess) {
            // The access flag defaults to false and, like the opt-in flag, cannot be changed
            // during demo mode.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putBoolean(PUSH_ACCESS, pushAccess)
                .apply()
        }

    // ************************************************************************************
    // Biometrics Opt In
    // ************************************************************************************

    var biometricsOptInShown: Boolean
        get() = sharedPref.getBoolean(FINGERPRINT_OPT_IN_SHOW_PREF, false)
        set(atmcomp) {
            // The biometrics opt-in flag follows the same pattern as the push opt-in: default
            // false, and writes are dropped during demo mode.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putBoolean(FINGERPRINT_OPT_IN_SHOW_PREF, atmcomp)
                .apply()
        }

    // ************************************************************************************
    // Biometrics Availability
    // ************************************************************************************

    var biometricsEnabled: Boolean
        get() = sharedPref.getBoolean(FINGERPRINT_ENABLED_PREF, false)
        set(atmEnable) {
            // This flag also gates biometricsAutoStartEnabled: while it is false, auto start reads
            // false even if its own stored flag is true.
            if (isDemoActive) return
            sharedPref.edit().putBoolean(FINGERPRINT_ENABLED_PREF, atmEnable).apply()
        }

    /** Whether auto biometrics login is enabled; requires biometrics to be enabled */
    var biometricsAutoStartEnabled: Boolean
        get() = biometricsEnabled && sharedPref.getBoolean(AUTO_BIOMETRICS_ENABLED_PREF, true)
        set(enabled) {
            // The getter's default for the auto-start key is true. Once biometricsEnabled is true,
            // auto start reads true unless it was saved as false. This setter stores only the
            // auto-start flag and leaves biometricsEnabled unchanged.
            if (isDemoActive) return
            sharedPref.edit().putBoolean(AUTO_BIOMETRICS_ENABLED_PREF, enabled).apply()
        }

    // ************************************************************************************
    // Biometrics Recent Login Credentials
    // ************************************************************************************

    var lastLoggedInPassword: String
        get() = sharedPref.getString(LAST_LOGGED_IN_PASSWORD_PREF, "") ?: ""
        set(password) {
            // Writes are dropped during demo mode, so the values from the last real login remain;
            // the getter returns an empty string when nothing is stored.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putString(LAST_LOGGED_IN_PASSWORD_PREF, password)
                .apply()
        }

    var ivVector: String
        get() = sharedPref.getString(IV_VECTOR_PREF, "") ?: ""
        set(iv) {
            // Kept under its own key next to the password. Like the password, it is left unchanged
            // during demo mode and reads as an empty string when missing.
            if (isDemoActive) return
            sharedPref
                .edit()
                .putString(IV_VECTOR_PREF, iv)
                .apply()
        }

    // ************************************************************************************
    // Time Off Balances
    // ************************************************************************************

    var timeOffBalancesEnabled: Boolean
        get() {
            // Demo mode always reports balances as enabled and leaves the stored flag unchanged.
            if (isDemoActive) return true
            return sharedPref.getBoolean(TIME_OFF_BALANCES_ENABLED_PREF, false)
        }
        set(enabled) {
            if (isDemoActive) return
            sharedPref
                .edit()
                .putBoolean(TIME_OFF_BALANCES_ENABLED_PREF, enabled)
                .apply()
        }

    // ************************************************************************************
    // Drawer Last Scrolled To Y Position
    // ************************************************************************************

    var setDrawerLastScrolledY: Int
        get() = sharedPref.getInt(DRAWER_LAST_SCROLLED_Y, 0)
        set(yPosition) {
            // Unguarded and persistent, so the drawer scroll offset carries over across sessions
            // and demo mode; the default 0 is the top.
            sharedPref
                .edit()
                .putInt(DRAWER_LAST_SCROLLED_Y, yPosition)
                .apply()
        }

    // ************************************************************************************
    // Screenshot Preference
    // ************************************************************************************

    var screenshotEnabled: Boolean
        get() = sessionSharedPref.getBoolean(SCREENSHOT_ENABLED_PREF, false)
        set(enabled) {
            // Session-scoped with a false default, so the flag reads false again after
            // clearAllSessionPreferences.
            sessionSharedPref
                .edit()
                .putBoolean(SCREENSHOT_ENABLED_PREF, enabled)
                .apply()
        }

    // ************************************************************************************
    // Request Camera Write Permissions
    // ************************************************************************************

    var hasRequestedCameraWritePermissions: Boolean
        get() = sharedPref.getBoolean(HAS_REQUESTED_CAMERA_WRITE_PERMISSIONS, false)
        set(hasRequested) {
            sharedPref
                .edit()
                .putBoolean(HAS_REQUESTED_CAMERA_WRITE_PERMISSIONS, true)
                .apply()
        }

    // ************************************************************************************
    // Request Camera Read Permissions
    // ************************************************************************************

    var hasRequestedCameraReadPermissions: Boolean
        get() = sharedPref.getBoolean(HAS_REQUESTED_CAMERA_READ_PERMISSIONS, false)
        set(hasRequested) {
            sharedPref
                .edit()
                .putBoolean(HAS_REQUESTED_CAMERA_READ_PERMISSIONS, true)
                .apply()
        }

    // ************************************************************************************
    // Request Notification Permissions
    // ************************************************************************************

    var hasRequestedNotificationPermissions: Boolean
        get() = sharedPref.getBoolean(HAS_REQUESTED_NOTIFICATION_PERMISSIONS, false)
        set(hasRequested) {
            sharedPref
                .edit()
                .putBoolean(HAS_REQUESTED_NOTIFICATION_PERMISSIONS, true)
                .apply()
        }

    // ************************************************************************************
    // To Remove Later (Migrate to Repository)
    // ************************************************************************************

    @Deprecated("this logic shouldn't be in the datasource, but in a repository")
    val inboxWidgetEnabled: Boolean
        get() = widgetSettings?.any { it.widget == Widget.Inbox && it.accessible && it.enabled }
            ?: false

    /**
     * Key names for both files. These exact strings are what is on disk: renaming one makes
     * earlier values unreachable, and the getter falls back to its default. Some keys have the
     * package prefix and some do not, and each must stay as it is.
     */
    companion object {
        private const val WIDGET_SETTINGS_PREF = "com.raltavo.escmobile.WIDGET_SETTINGS_PREF"
        private const val WIDGET_SETTINGS_DEMO_PREF = "com.raltavo.escmobile.WIDGET_SETTINGS_DEMO_PREF"
        private const val DRAWER_MENU_PREF = "com.raltavo.escmobile.DRAWER_MENU_PREF"
        /**
         * Although listed among the persistent keys, this key is used only with the session file.
         */
        private const val SCREENSHOT_ENABLED_PREF = "com.raltavo.escmobile.SCREENSHOT_ENABLED_PREF"

        /**
         * The first two keys in this group are used with the session file; the rest are used with
         * the persistent file.
         */
        private const val DEMO_ACCESSIBLE_PREF = "com.raltavo.escmobile.DEMO_ACCESSIBLE_PREF"
        private const val DEMO_ACTIVE_PREF = "com.raltavo.escmobile.DEMO_ACTIVE_PREF"
        private const val DEMO_DATA_LOADED_PREF = "com.raltavo.escmobile.DEMO_DATA_LOADED_PREF"
        private const val DEMO_DRAWER_MENU_PREF = "com.raltavo.escmobile.DEMO_DRAWER_MENU_PREF"
        private const val COVID_DATA_PREF = "com.raltavo.escmobile.COVID_DATA_PREF"
        private const val DEMO_COVID_DATA_PREF = "com.raltavo.escmobile.DEMO_COVID_DATA_PREF"

        private const val SENSITIVE_INFO_ACTIVE_PREF = "com.raltavo.escmobile.SENSITIVE_INFO_ACTIVE_PREF"
        /**
         * Session-file key whose absence makes isSensitiveInfoSessionActive fall back to the
         * persisted SENSITIVE_INFO_ACTIVE_PREF.
         */
        private const val SENSITIVE_INFO_TEMP_ACTIVE_PREF = "com.raltavo.escmobile.SENSITIVE_INFO_TEMP_ACTIVE_PREF"
        private const val LAST_LOGGED_IN_USERNAME_PREF = "com.raltavo.escmobile.LAST_LOGGED_IN_USERNAME_PREF"

        private const val FIRST_NAME_PREF = "com.raltavo.escmobile.FIRST_NAME_PREF"
        private const val SESSION_EMPLOYEE_ID = "SESSION_EMPLOYEE_ID"
        private const val TIME_STAR_TOKEN = "TIME_STAR_TOKEN"

        private const val TIME_PUNCH_MODE= "com.raltavo.escmobile.TIME_PUNCH_MODE"

        private const val FCM_TOKEN_PREF = "com.raltavo.escmobile.FCM_TOKEN_PREF"
        private const val FCM_SUBSCRIPTION_RESPONSE_PREF = "com.raltavo.escmobile.FCM_SUBSCRIPTION_RESPONSE_PREF"
        private const val PUSH_OPT_IN_SHOW = "com.raltavo.escmobile.PUSH_OPT_IN_SHOW"
        private const val PUSH_ACCESS = "com.raltavo.escmobile.PUSH_ACCESS"

        private const val FINGERPRINT_OPT_IN_SHOW_PREF = "com.raltavo.escmobile.FINGERPRINT_OPT_IN_SHOW_PREF"
        private const val FINGERPRINT_ENABLED_PREF = "com.raltavo.escmobile.FINGERPRINT_ENABLED_PREF"
        private const val AUTO_BIOMETRICS_ENABLED_PREF = "AUTO_BIOMETRICS_ENABLED_PREF"

        private const val LAST_LOGGED_IN_PASSWORD_PREF = "com.raltavo.escmobile.LAST_LOGGED_IN_PASSWORD_PREF"

        private const val IV_VECTOR_PREF = "com.raltavo.escmobile.IV_VECTOR_PREF"

        private const val TIME_OFF_BALANCES_ENABLED_PREF = "com.raltavo.escmobile.TIME_OFF_BALANCES_ENABLED_PREF"
        private const val DRAWER_LAST_SCROLLED_Y = "com.raltavo.escmobile.DRAWER_LAST_SCROLLED_Y"

        private const val SESSION_TIMEOUT = "com.raltavo.escmobile.SESSION_TIMEOUT"

        private const val HAS_REQUESTED_CAMERA_WRITE_PERMISSIONS = "com.raltavo.escmobile.HAS_REQUESTED_CAMERA_WRITE_PERMISSIONS"
        private const val HAS_REQUESTED_CAMERA_READ_PERMISSIONS = "com.raltavo.escmobile.HAS_REQUESTED_CAMERA_READ_PERMISSIONS"
        private const val HAS_REQUESTED_NOTIFICATION_PERMISSIONS = "HAS_REQUESTED_NOTIFICATION_PERMISSIONS"
    }
}
