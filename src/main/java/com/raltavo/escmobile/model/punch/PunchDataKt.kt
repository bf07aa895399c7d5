/*
 * Formats a zoned date-time with seconds and a colon-free numeric offset such as +0200.
 */
@file:JvmName("PunchDataKt")

package com.raltavo.escmobile.model.punch

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun ZonedDateTime.toFormattedPunchDateTime(): String =
    format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
