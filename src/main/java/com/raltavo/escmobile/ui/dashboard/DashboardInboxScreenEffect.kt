/*
 * Suspending callback that reloads inbox data through the view model, then records an Inbox screen
 * view.
 */
package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.net.analytics.Tracker

class DashboardInboxScreenEffect(
    private val viewModel: DashboardViewModel,
    private val tracker: Tracker
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.getInboxData(true)
        tracker.trackScreenView("Inbox")
    }
}
