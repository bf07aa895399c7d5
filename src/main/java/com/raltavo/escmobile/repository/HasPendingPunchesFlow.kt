/*
 * Each collect starts a new collection of source and emits, for each list, whether it is
 * non-empty.
 */
package com.raltavo.escmobile.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HasPendingPunchesFlow(
    private val source: Flow<List<*>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(HasPendingPunchesCollector(collector))
    }
}
