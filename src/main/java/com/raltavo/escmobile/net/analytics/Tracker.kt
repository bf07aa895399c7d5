package com.raltavo.escmobile.net.analytics

/**
 * User property key for the app UUID; it is sent exactly as spelled.
 */
const val APP_UUID_TRACKER_ATTR = "App_UUID"
