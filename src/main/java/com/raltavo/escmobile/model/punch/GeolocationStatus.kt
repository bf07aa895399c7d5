/*
 * Four singleton geolocation states that callers can match exhaustively with when.
 */
package com.raltavo.escmobile.model.punch

sealed class GeolocationStatus {

    object Disabled: GeolocationStatus()

    object Started: GeolocationStatus()

    object Stopped: GeolocationStatus()

    object NoAccess: GeolocationStatus()
}
