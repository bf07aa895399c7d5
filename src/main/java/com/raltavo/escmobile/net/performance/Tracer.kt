/*
 * Declares how named performance traces are timed: started, tagged with attributes or metrics,
 * listed while active, and stopped one by one or all together.
 */
package com.raltavo.escmobile.net.performance

interface Tracer {
    fun startTrace(traceName: TraceName)

    fun stopTrace(traceName: TraceName)

    fun getActiveTraceNames(): MutableList<TraceName>

    fun addTraceAttribute(traceName: TraceName, traceAttr: String, attrValue: String?)

    fun addTraceMetric(traceName: TraceName, traceMetric: String, metricValue: Long)

    /**
     * Optionally tags every active trace with one shared attribute before stopping it.
     */
    fun stopAll(
        traceAttr: String? = null,
        attrValue: String? = null
    )
}
