/*
 * Keeps one running Firebase Performance trace per key in a map. Starting a trace stores it, and
 * stopping one removes it and ends it. Attribute and metric calls only reach traces that are still
 * in the map.
 */
package com.raltavo.escmobile.net.performance.impl

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.raltavo.escmobile.net.performance.TraceName
import com.raltavo.escmobile.net.performance.Tracer
import javax.inject.Singleton

@Singleton
class TracerImpl : Tracer {
    private val tracesMap = hashMapOf<String, Trace>()
    override fun startTrace(traceName: TraceName) {
        val trace = FirebasePerformance.startTrace(traceName.value)
        tracesMap[traceName.value] = trace
    }

    override fun stopTrace(traceName: TraceName) {
        tracesMap.remove(traceName.value)?.stop()
    }

    /**
     * Maps each key back to its enum by uppercasing it, which relies on every key being the
     * constant's name in lowercase; for example "uhc_card_load" becomes UHC_CARD_LOAD.
     */
    override fun getActiveTraceNames(): MutableList<TraceName> =
        tracesMap.keys.map { TraceName.valueOf(it.uppercase()) }.toMutableList()

    override fun addTraceAttribute(
        traceName: TraceName,
        traceAttr: String,
        attrValue: String?
    ) {
        // A null value is stored as an empty string, and names that were never started are
        // ignored.
        tracesMap[traceName.value]?.putAttribute(traceAttr, attrValue ?: "")
    }

    override fun addTraceMetric(
        traceName: TraceName,
        traceMetric: String,
        metricValue: Long
    ) {
        tracesMap[traceName.value]?.putMetric(traceMetric, metricValue)
    }

    override fun stopAll(traceAttr: String?, attrValue: String?) {
        // Loops over a separate list built from the keys, because stopTrace removes entries from
        // the map during the loop.
        getActiveTraceNames().forEach {
            if (traceAttr != null) addTraceAttribute(it, traceAttr, attrValue ?: "")
            stopTrace(it)
        }
    }
}
