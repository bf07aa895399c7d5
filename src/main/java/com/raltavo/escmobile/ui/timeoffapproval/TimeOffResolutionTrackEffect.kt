/*
 * Effect block that reports a Time Off Approval Submission screen view to the tracker; its scope
 * argument is unused.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import com.raltavo.escmobile.net.analytics.Tracker
import kotlinx.coroutines.CoroutineScope

internal class TimeOffResolutionTrackEffect(private val tracker: Tracker) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        tracker.trackScreenView("Time Off Approval Submission")
    }
}
