/*
 * Holds peers and finds a peer's full name from a string employee id.
 */
package com.raltavo.escmobile.model.performance

data class PeerList(
    val peers: List<Peer>
) {
    data class Peer(
        val employeeId: Int,
        val companyEmployeeId: String,
        val firstName: String,
        val lastName: String,
        val image: String
    ) {
        val fullName: String
            get() = "$firstName $lastName"
    }

    fun getPeerName(peerId: String): String {
        // Matches the Int id's decimal text, so "07" never finds 7; no match returns an empty
        // string.
        val peer = peers.firstOrNull { it.employeeId.toString() == peerId }
        return peer?.fullName ?: ""
    }
}
