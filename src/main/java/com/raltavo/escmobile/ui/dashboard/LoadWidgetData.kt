/*
 * Requests each configured widget's data in order; null data, config or widget settings skips all
 * requests.
 */
package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardData

internal suspend fun DashboardViewModel.loadWidgetData(isRefresh: Boolean) =
    with((state.data as DashboardData?)?.config?.widgetSettings) {
        this?.forEach { getWidgetData(it.widget) }
    }
