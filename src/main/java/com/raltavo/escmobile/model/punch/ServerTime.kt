/*
 * Holds a time as a Long together with its text form, read-only.
 */
package com.raltavo.escmobile.model.punch

class ServerTime(
    val time: Long,
    val dateTime: String
)
