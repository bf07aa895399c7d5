/*
 * Combines clock text, punch configuration, categories, org configs and punch items with device
 * status. The gimbal and geolocation statuses are derived once, when the object is built, so
 * changed inputs need a new copy before they show up.
 */
package com.raltavo.escmobile.model.punch

import androidx.compose.ui.text.AnnotatedString

import com.raltavo.escmobile.datasource.database.entity.PunchCategory
import com.raltavo.escmobile.datasource.database.entity.PunchPlace
import com.raltavo.escmobile.model.common.FileViewerData

data class PunchData(
    val clock: AnnotatedString,
    val config: PunchConfig,
    val punchCategories: List<PunchCategory>,
    val transferCategories: List<PunchCategory>,
    val orgConfigs: List<OrgConfig>,
    val punchItems: List<PunchItem>,
    val locationStatus: LocationStatus,
    val bluetoothStatus: BluetoothStatus,
    val screenResumed: Boolean = true,
    val gimbalPlace: PunchPlace? = null,
    val isDeviceConnected: Boolean,
    val fileViewerData: FileViewerData? = null,
    val punchAction: PunchAction = PunchAction.NoAction,
) {
    val locationEnabled = locationStatus == LocationStatus.Enabled
    val bluetoothEnabled = bluetoothStatus == BluetoothStatus.Enabled
    /**
     * The first matching branch wins. Example: restricted and synced, consent not refused, screen
     * not resumed, location off and Bluetooth on gives Stopped; with Bluetooth off it gives
     * NoAccess instead.
     */
    val gimbalStatus = when {
        !config.gimbalRestricted -> GimbalStatus.Disabled
        screenResumed && !config.gimbalSynced -> GimbalStatus.NotSynced
        // A null consent or a null status does not equal false, so only an explicit refusal blocks
        // here.
        config.punchConsent?.status == false -> GimbalStatus.NoAccess
        (screenResumed && !locationEnabled) || !bluetoothEnabled -> GimbalStatus.NoAccess
        screenResumed -> GimbalStatus.Started
        else -> GimbalStatus.Stopped
    }
    /**
     * Follows the gimbal order without the sync step, and Bluetooth has no effect on it.
     */
    val geolocationStatus = when {
        !config.geolocationRestricted -> GeolocationStatus.Disabled
        config.punchConsent?.status == false -> GeolocationStatus.NoAccess
        (screenResumed && !locationEnabled) -> GeolocationStatus.NoAccess

        screenResumed -> GeolocationStatus.Started
        else -> GeolocationStatus.Stopped
    }
}
