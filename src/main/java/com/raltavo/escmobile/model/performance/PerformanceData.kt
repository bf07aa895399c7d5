/*
 * Bundles review data with peer notes; the peer list and result default to null.
 */
package com.raltavo.escmobile.model.performance

data class PerformanceData(
    val performanceReviews: PerformanceReviews,
    val peerNotes: PeerNoteList,
    val peerList: PeerList? = null,
    val result: PeerNoteResult? = null
)
