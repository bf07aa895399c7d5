/*
 * Holds the message and resulting request status returned for a time-off resolution.
 */
package com.raltavo.escmobile.model.timeoffapproval

data class TimeOffResolutionResult(
    val message: String,
    val requestStatus: String
)
