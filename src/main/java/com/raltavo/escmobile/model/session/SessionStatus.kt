/*
 * Closed set of session states; only Inactive carries data, telling whether the session expired.
 */
package com.raltavo.escmobile.model.session

sealed interface SessionStatus {
    object Active : SessionStatus
    object Loading : SessionStatus
    object GoneFishingPage : SessionStatus
    object ServerError : SessionStatus
    data class Inactive(val sessionExpired: Boolean) : SessionStatus
}
