package com.raltavo.escmobile.datasource.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The name strings, not these Kotlin names, are the keys saved on disk. Renaming a val is safe,
 * but changing a string or its key type leaves saved values unread. Two keys with one name would
 * share one stored entry.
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
/**
 * The saved name still says SENSITIVE_INFO; keep it so users' saved visibility choice survives.
 */
val DashboardBalanceVisiblePref = booleanPreferencesKey(name = "SENSITIVE_INFO_ACTIVE_PREF")
/**
 * This is a separate key from the one above, so the two flags are stored and changed
 * independently.
 */
val DashboardBalanceVisibleSessionScopedPref = booleanPreferencesKey(name = "SENSITIVE_INFO_TEMP_ACTIVE_PREF")
val LoggedInUsernamePref = stringPreferencesKey(name = "LOGGED_IN_USERNAME")
val LoggedInFirstNamePref = stringPreferencesKey(name = "FIRST_NAME_PREF")
val SessionTimeoutPref = intPreferencesKey(name = "SESSION_TIMEOUT")
val PushOptInShownPref = booleanPreferencesKey(name = "PUSH_OPT_IN_SHOW")
val PushAccessPref = booleanPreferencesKey(name = "PUSH_ACCESS")
val FcmSubscriptionResponsePref = stringPreferencesKey(name = "FCM_SUBSCRIPTION_RESPONSE_PREF")
val FcmTokenPref = stringPreferencesKey(name = "FCM_TOKEN_PREF")
val PasswordExpirationDatePref = stringPreferencesKey(name = "PASSWORD_EXPIRATION_DATE_PREF")
/**
 * The biometric keys keep their FINGERPRINT names on disk; changing those strings would reset the
 * saved settings.
 */
val BiometricOptInShownPref = booleanPreferencesKey(name = "FINGERPRINT_OPT_IN_SHOW_PREF")
val BiometricsEnabledPref = booleanPreferencesKey(name = "FINGERPRINT_ENABLED_PREF")
val AutoBiometricsEnabledPref = booleanPreferencesKey(name = "AUTO_BIOMETRICS_ENABLED_PREF")
/**
 * The saved name does not mention encryption; keep it unchanged so existing stored values still
 * load.
 */
val EncryptedPasswordPref = stringPreferencesKey(name = "LAST_LOGGED_IN_PASSWORD_PREF")
val EncryptionIvVectorPref = stringPreferencesKey(name = "IV_VECTOR_PREF")
val ScreenshotEnabledPref = booleanPreferencesKey(name = "SCREENSHOT_ENABLED_PREF")
val CovidDataPref = stringPreferencesKey(name = "COVID_DATA_PREF")
val DemoCovidDataPref = stringPreferencesKey(name = "DEMO_COVID_DATA_PREF")
val HasRequestedCameraWritePermissionPref = booleanPreferencesKey(name = "HAS_REQUESTED_CAMERA_WRITE_PERMISSIONS")
val HasRequestedCameraReadPermissionPref = booleanPreferencesKey(name = "HAS_REQUESTED_CAMERA_READ_PERMISSIONS")
val TimeStarTokenPref = stringPreferencesKey(name = "TIME_STAR_TOKEN")
val SessionEmployeeIdPref = intPreferencesKey(name = "SESSION_EMPLOYEE_ID")
val TimePunchModePref = intPreferencesKey(name = "TIME_PUNCH_MODE")
/**
 * This is stored under EMPLOYEE_ID_PREF, a different entry from the SESSION_EMPLOYEE_ID key.
 */
val PersonIdPref = intPreferencesKey(name = "EMPLOYEE_ID_PREF")
val NotificationPermissionRequestedPref = booleanPreferencesKey(name = "HAS_REQUESTED_NOTIFICATION_PERMISSIONS")
val TimeOffBalancesEnabledPref = booleanPreferencesKey(name = "TIME_OFF_BALANCES_ENABLED_PREF")
