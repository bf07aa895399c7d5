/*
 * Records the onboarding web screen view through the given tracker.
 */
package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.net.analytics.Tracker

internal suspend fun trackOnboardingWeb(tracker: Tracker) {
    tracker.trackScreenView("Onboarding Web")
}
