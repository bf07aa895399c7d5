package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.setting.PushSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transform Flow<PushSubscription?> into Flow<PushSubscription>, falling back to the push
 * subscription of the old preferences when the value is null.
 */
class SpecialSubscriptionFlow(
    private val upstream: Flow<PushSubscription?>,
    private val store: AppDataStore
) : Flow<PushSubscription> {

    /**
     * Nothing is cached: every collection re-collects upstream through a new
     * SpecialSubscriptionCollector, so the fallback is evaluated per emission.
     */
    override suspend fun collect(collector: FlowCollector<PushSubscription>) {
        upstream.collect(SpecialSubscriptionCollector<PushSubscription>(collector, store))
    }
}
