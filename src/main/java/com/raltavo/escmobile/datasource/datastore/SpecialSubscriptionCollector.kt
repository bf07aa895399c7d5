package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.setting.PushSubscription
import kotlinx.coroutines.flow.FlowCollector

/**
 * This collector works with [SpecialSubscriptionFlow].
 */
class SpecialSubscriptionCollector<T>(
    private val collector: FlowCollector<PushSubscription>,
    private val store: AppDataStore
) : FlowCollector<PushSubscription?> {

    /**
     * The old subscription is read only when the value is null and is re-read on each such
     * emission; a non-null value is emitted unchanged.
     */
    override suspend fun emit(value: PushSubscription?) {
        // Fall back to the push subscription from the old preferences
        collector.emit(value ?: store.oldPref.pushSubscription)
    }
}
