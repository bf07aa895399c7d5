package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardConfig
import com.raltavo.escmobile.model.dashboard.DashboardData
import kotlinx.coroutines.sync.withLock

internal suspend fun DashboardViewModel.applyDashboardConfig(config: DashboardConfig) {
    // Holding the mutex across the read and the write keeps concurrent apply calls from
    // overwriting each other's changes.
    state.mutex.withLock {
        state.data?.let {
            // Can only be called after Dashboard data has loaded, thus we should be able
            // to assume that the current state.data is of type DashboardData
            state = state.copy(data = (it as DashboardData).copy(config))
        }
    }
}
