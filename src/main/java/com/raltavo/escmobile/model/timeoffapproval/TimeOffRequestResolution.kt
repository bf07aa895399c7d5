/*
 * Carries a time-off reply made of a response code, a comment and optional recipient user ids.
 */
package com.raltavo.escmobile.model.timeoffapproval

data class TimeOffRequestResolution(
    val responseCode: String,
    val comment: String,
    val recipientUsers: List<Int>?
)
