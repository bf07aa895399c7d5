/*
 * Turns each upstream list into true when it is non-empty and false when it is empty, then
 * forwards that value downstream.
 */
package com.raltavo.escmobile.repository

import kotlinx.coroutines.flow.FlowCollector

internal class HasPendingPunchesCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        collector.emit(value.isNotEmpty())
    }
}
