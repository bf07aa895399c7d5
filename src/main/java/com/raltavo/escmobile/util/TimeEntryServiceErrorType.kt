/*
 * Defines Int error-type codes 0 to 4, with an annotation marking values from them.
 */
package com.raltavo.escmobile.util

import kotlin.annotation.AnnotationRetention

/**
 * Source retention: the marker is gone after compilation.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TimeEntryServiceErrorType {
    companion object {
        const val GENERIC: Int = 0
        const val TOTAL_HOURS: Int = 1
        const val PUNCHES: Int = 2
        const val HOURS: Int = 3
        const val DOLLARS: Int = 4
    }
}
