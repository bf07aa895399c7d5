/*
 * Filters each upstream punch list by age against the clock at the moment of emitting, then
 * forwards the result, which may be empty.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.database.entity.PunchDetail

import java.time.Instant
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.flow.FlowCollector

internal class RecentPunchDetailsCollector(
    private val collector: FlowCollector<List<PunchDetail>>,
) : FlowCollector<List<PunchDetail>> {
    /**
     * DAYS.between counts only whole days, so a punch 47 hours old gives 1 and is kept, while one
     * 48 hours old gives 2 and is dropped.
     */
    override suspend fun emit(value: List<PunchDetail>) {
        // Keeps only punches that are at most one whole day old
        collector.emit(value.filter { punch ->
            ChronoUnit.DAYS.between(
                Instant.ofEpochMilli(punch.punch.timestamp),
                Instant.now()
            ) <= 1
        })
    }
}
