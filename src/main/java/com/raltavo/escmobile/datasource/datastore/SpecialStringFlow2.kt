package com.raltavo.escmobile.datasource.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transform Flow<String?> into Flow<String>, falling back to the push token of the old
 * preferences when the value is null.
 */
class SpecialStringFlow2(
    private val upstream: Flow<String?>,
    private val store: AppDataStore
) : Flow<String> {

    /**
     * Each collection re-collects upstream, so the fallback is re-evaluated for every collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SpecialStringCollector2<String>(collector, store))
    }
}
