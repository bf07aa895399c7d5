package com.raltavo.escmobile.datasource.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Flow of dashboard balance visible.
 * Builds a flow from dashboard balance visible pref, using the latest upstream value as its default.
 */
internal fun AppDataStore.dashboardBalanceVisibleFlow(
    clientIsDemoFlow: Flow<Boolean>
) = clientIsDemoFlow.flatMapLatest { isDemoUserProvider ->
    context.sessionScopedDataStore.get(DashboardBalanceVisibleSessionScopedPref, isDemoUserProvider)
}
