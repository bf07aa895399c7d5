/*
 * Date and time format patterns: full weekday date, 12-hour time, 24-hour time and AM/PM marker.
 */
package com.raltavo.escmobile.repository

private const val FORMAT_DATE = "EEEE, MMMM d, y"

private const val FORMAT_12_HOURS = "hh:mm"

private const val FORMAT_24_HOURS = "HH:mm"

private const val FORMAT_AM_PM = "a"
