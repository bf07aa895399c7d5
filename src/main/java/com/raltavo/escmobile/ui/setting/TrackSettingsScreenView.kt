/*
 * Records a view of the settings screen under the fixed label "Settings".
 */
package com.raltavo.escmobile.ui.setting

import com.raltavo.escmobile.net.analytics.Tracker

fun trackSettingsScreenView(tracker: Tracker) {
    tracker.trackScreenView("Settings")
}
