package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.loadData
import kotlin.reflect.KMutableProperty0

/**
 * Applies [data] to the given state property.
 */
internal suspend fun DashboardViewModel.inboxItemDetailsLoad(
    state: KMutableProperty0<UiState<DashboardData>>,
    data: LoadData,
) = state.loadData(data)
