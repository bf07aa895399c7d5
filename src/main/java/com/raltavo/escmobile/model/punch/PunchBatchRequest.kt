/*
 * Wraps a list of PunchRequest values so several punches travel together as one object.
 */
package com.raltavo.escmobile.model.punch

data class PunchBatchRequest (
    val punches: List<PunchRequest>
)
