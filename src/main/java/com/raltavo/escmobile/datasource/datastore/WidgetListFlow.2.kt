package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.dashboard.WidgetList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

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
