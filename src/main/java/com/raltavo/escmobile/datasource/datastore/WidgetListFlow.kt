package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.dashboard.WidgetList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.FlowCollector

/** Flow of dashboard widget list. Builds a flow from widget pref and demo mode flow. */
internal fun AppDataStore.widgetListFlow(
    clientIsDemoFlow: Flow<Boolean>
) = clientIsDemoFlow.flatMapLatest { isDemoUserProvider ->
    val pref = if (isDemoUserProvider) WidgetSettingsDemoPref else WidgetSettingsPref
    // Switching the demo flag cancels the previous key's flow; widgetListMapped applies to values
    // from the newly selected key.
    context.dataStore.getOrNull(pref).map(WidgetList::class.java).widgetListMapped()
}

/**
 * Transform Flow<WidgetList?> into Flow<WidgetList?> by dropping the widget settings
 * without a widget; an empty result becomes null.
 */
class WidgetListFlow(
    private val upstream: Flow<WidgetList?>
) : Flow<WidgetList?> {

    /**
     * Every collection re-collects upstream; a null upstream value always reaches the downstream
     * collector as null.
     */
    override suspend fun collect(collector: FlowCollector<WidgetList?>) {
        upstream.collect(WidgetListCollector<WidgetList?>(collector))
    }
}

/**
 * Drops the widget settings without a widget, as [WidgetListFlow] does.
 */
internal fun Flow<WidgetList?>.widgetListMapped(): Flow<WidgetList?> = WidgetListFlow(this)
