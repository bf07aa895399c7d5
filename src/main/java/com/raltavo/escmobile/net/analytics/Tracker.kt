package com.raltavo.escmobile.net.analytics

/**
 * User property key for the app UUID; it is sent exactly as spelled.
 */
const val APP_UUID_TRACKER_ATTR = "App_UUID"

/**
 * Analytics for screens, events and the user; TrackerImpl sends each call to Firebase and Pendo.
 */
interface Tracker {
    fun setDryRun(dryRun: Boolean)

    fun setUserId(userId: String)

    fun setUserProperty(key: String, value: String)

    fun trackScreenView(path: String)

    fun trackEvent(category: String, action: String)

    fun trackEvent(category: String, action: String, label: String)

    fun trackEvent(category: String, action: String, label: String, value: Long)

    /**
     * params alternate key and value.
     */
    fun track(eventName: String, vararg params: String)
}
