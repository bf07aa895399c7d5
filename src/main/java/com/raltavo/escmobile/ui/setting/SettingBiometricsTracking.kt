/*
 * Reports a screen view for the biometrics settings screen to the given tracker.
 */
package com.raltavo.escmobile.ui.setting

import com.raltavo.escmobile.net.analytics.Tracker
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.trackBiometricsSettingsScreen(tracker: Tracker) {
    tracker.trackScreenView("Biometrics Settings")
}
