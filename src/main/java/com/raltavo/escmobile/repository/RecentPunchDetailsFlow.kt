/*
 * Each collect runs source through the recency filter, and age is checked only when source emits,
 * so a list already sent is not filtered again as time passes.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.database.entity.PunchDetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecentPunchDetailsFlow(
    private val source: Flow<List<PunchDetail>>,
) : Flow<List<PunchDetail>> {
    override suspend fun collect(collector: FlowCollector<List<PunchDetail>>) {
        source.collect(RecentPunchDetailsCollector(collector))
    }
}
