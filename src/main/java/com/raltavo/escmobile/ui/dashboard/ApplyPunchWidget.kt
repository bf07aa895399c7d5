package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.PunchWidget
import kotlinx.coroutines.sync.withLock

internal suspend fun DashboardViewModel.applyPunchWidget(widget: PunchWidget) {
    state.mutex.withLock {
        // While data is still null the widget is dropped, not queued, and nothing here retries it
        // later.
        state.data?.let {
            // Can only be called after Dashboard data has loaded, thus we should be able
            // to assume that the current state.data is of type DashboardData
            state = state.copy(data = (it as DashboardData).copy(punchWidgetData = widget))
        }
    }
}
