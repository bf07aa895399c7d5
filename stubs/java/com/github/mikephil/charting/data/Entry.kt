/*
 * Stand-in for MPAndroidChart (not served by Maven Central): one point of a chart, with the data
 * object its caller attaches. Written for this project from its callers.
 */
package com.github.mikephil.charting.data

open class Entry(
    var x: Float,
    var y: Float,
    var data: Any? = null,
)
