package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardData
import kotlinx.coroutines.sync.withLock

internal suspend fun DashboardViewModel.applyLoadingFlag(loading: Boolean) {
    state.mutex.withLock {
        // Null data leaves state unchanged, so the loading flag is lost if set too early.
        state.data?.let {
            // Can only be called after Dashboard data has loaded, thus we should be able
            // to assume that the current state.data is of type DashboardData
            state = state.copy(data = (it as DashboardData).copy(loading = loading))
        }
    }
}
