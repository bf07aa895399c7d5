/*
 * Records a screen view for the balance detail screen from a suspend invoke run in a coroutine
 * scope.
 */
package com.raltavo.escmobile.ui.timeoff

import com.raltavo.escmobile.net.analytics.Tracker
import kotlinx.coroutines.CoroutineScope

public class TrackBalanceDetailView(public val tracker: Tracker) {
    public suspend operator fun CoroutineScope.invoke() {
        tracker.trackScreenView("Time Off Balance Detail")
    }
}
