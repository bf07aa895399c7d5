/*
 * Turns a flow of nullable strings into a flow of strings: each collection collects the upstream
 * once, feeding every value to a SpecialStringCollector1 built from the downstream collector and
 * the store.
 */
package com.raltavo.escmobile.datasource.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps Flow<String?> to Flow<String> through [SpecialStringCollector1].
 */
class SpecialStringFlow1(
    private val upstream: Flow<String?>,
    private val store: AppDataStore
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SpecialStringCollector1<String>(collector, store))
    }
}
