/*
 * Carries the single integer request id read from a time-off response.
 */
package com.raltavo.escmobile.model.timeoff

data class TimeOffResponse(
    val requestId : Int
)
