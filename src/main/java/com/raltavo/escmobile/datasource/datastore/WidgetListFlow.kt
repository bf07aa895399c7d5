package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.dashboard.WidgetList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** Flow of dashboard widget list. Builds a flow from widget pref and demo mode flow. */
internal fun AppDataStore.widgetListFlow(
    clientIsDemoFlow: Flow<Boolean>
) = clientIsDemoFlow.flatMapLatest { isDemoUserProvider ->
    val pref = if (isDemoUserProvider) WidgetSettingsDemoPref else WidgetSettingsPref
    // Switching the demo flag cancels the previous key's flow; widgetListMapped applies to values
    // from the newly selected key.
    getOrNull(context.dataStore, pref).map(WidgetList::class.java).widgetListMapped()
}
