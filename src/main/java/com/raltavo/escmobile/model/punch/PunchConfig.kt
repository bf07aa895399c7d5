/*
 * Gathers punch settings and permission states into one snapshot and derives values from the two
 * restriction flags.
 */
package com.raltavo.escmobile.model.punch

data class PunchConfig(
    val syncServiceRunning: Boolean,
    val punchMode: Int,
    val demoActivated: Boolean,
    val quickOrgLevelSelection: Boolean,
    val allowOrgLevelDefaultsSwitch: Boolean,
    val gimbalRestricted: Boolean,
    val gimbalSynced: Boolean,
    val geolocationRestricted: Boolean,
    val geolocationDisclaimerShown: Boolean,
    val hasRequestedLocationPermissions: Boolean,
    val hasRequestedBluetoothPermissions: Boolean,
    val punchConsent: PunchConsent?
) {
    /**
     * Gimbal takes precedence: with both flags true the label is "Gimbal", and "Geo" appears only
     * when gimbalRestricted is false.
     */
    val punchRestrictionTrackingLabel = if(gimbalRestricted) {
        "Gimbal"
    } else {
        if(geolocationRestricted) "Geo" else "None"
    }

    val locationUsageRequired: Boolean
        get() = gimbalRestricted || geolocationRestricted
}
