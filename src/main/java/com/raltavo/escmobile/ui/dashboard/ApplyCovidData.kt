package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.model.dashboard.DashboardData
import kotlinx.coroutines.sync.withLock

internal suspend fun DashboardViewModel.applyCovidData(covid: CovidData) {
    // Locking the shared state.mutex serialises this copy with the other apply functions that
    // rewrite state.
    state.mutex.withLock {
        state.data?.let {
            // Can only be called after Dashboard data has loaded, thus we should be able
            // to assume that the current state.data is of type DashboardData
            state = state.copy(data = (it as DashboardData).copy(covidWidgetData = covid))
        }
    }
}
