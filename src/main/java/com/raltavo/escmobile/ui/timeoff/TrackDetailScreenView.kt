/*
 * A suspend callback that fits a LaunchedEffect block; it ignores its scope and reports a "Time
 * Off Detail" screen view.
 */
package com.raltavo.escmobile.ui.timeoff

import com.raltavo.escmobile.net.analytics.Tracker

import kotlinx.coroutines.CoroutineScope

class TrackDetailScreenView(private val tracker: Tracker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tracker.trackScreenView(path = "Time Off Detail")
    }
}
