/*
 * Filters widget lists on their way downstream, keeping only entries whose widget is set and
 * forwarding null whenever the input is null, empty or filtered to nothing.
 */
package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.dashboard.WidgetList
import kotlinx.coroutines.flow.FlowCollector

/**
 * This collector works with [WidgetListFlow].
 */
class WidgetListCollector<T>(private val collector: FlowCollector<WidgetList?>)
    : FlowCollector<WidgetList?> {

    override suspend fun emit(value: WidgetList?) {
        // For example, two entries with one null widget yield a one-entry WidgetList.
        collector.emit(value?.widgets?.filter { it.widget != null }?.takeIf { it.isNotEmpty() }
            ?.let { WidgetList(it) })
    }
}
