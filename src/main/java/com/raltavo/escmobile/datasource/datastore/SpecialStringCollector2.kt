package com.raltavo.escmobile.datasource.datastore

import kotlinx.coroutines.flow.FlowCollector

/**
 * This collector works with [SpecialStringFlow2].
 */
class SpecialStringCollector2<T>(
    private val collector: FlowCollector<String>,
    private val store: AppDataStore
) : FlowCollector<String?> {

    /**
     * The old push token is read only when the value is null; non-null values, including empty
     * strings, pass through unchanged.
     */
    override suspend fun emit(value: String?) {
        // Fall back to the push token from the old preferences
        collector.emit((value ?: store.oldPref.pushToken).orEmpty())
    }
}
