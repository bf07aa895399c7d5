/*
 * Three deep-link states; only Link carries a type and a nullable event id.
 */
package com.raltavo.escmobile.model.start

sealed interface DeeplinkStatus {
    data object Empty : DeeplinkStatus
    data class Link(val type: DeeplinkType, val eventId: String?) : DeeplinkStatus
    data object NoLink : DeeplinkStatus
}
