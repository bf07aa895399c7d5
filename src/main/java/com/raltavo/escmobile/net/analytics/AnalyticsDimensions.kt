/*
 * Integer constants 1 through 6, each paired with a distinct user attribute name.
 */
package com.raltavo.escmobile.net.analytics

object AnalyticsDimensions {
    const val NOTIFICATIONS = 1
    const val COMPANIES = 2
    const val USER_ID = 3
    const val BIOMETRIC_ENABLED = 4
    const val TIMESTAMP = 5
    const val APP_UUID = 6
}
