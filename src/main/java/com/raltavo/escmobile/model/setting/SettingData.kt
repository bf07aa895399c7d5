package com.raltavo.escmobile.model.setting

/**
 * legalLinks defaults to null so callers can omit it; the toggle flag is computed once at
 * construction.
 */
data class SettingData(
    val config: SettingConfig,
    val syncingPunches: Boolean,
    val notificationsEnabled: Boolean,
    val biometricAvailable: Boolean,
    val biometricEnrolled: Boolean,
    val legalLinks: LegalLinks? = null
) {
    // The toggle is shown only when demo access is permitted and either demo mode is already active
    // or no punches are currently syncing.
    val shouldShowDemoModeToggle = config.demoAccessible && (config.demoActive || !syncingPunches)
}
