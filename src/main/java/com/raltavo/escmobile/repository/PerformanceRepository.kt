/*
 * Passes performance review, peer list and peer note requests straight to the API router, with no
 * caching or transformation. Failures surface as whatever exception the router throws. It is
 * injected as a singleton, so its callers share one instance.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.performance.PeerList
import com.raltavo.escmobile.model.performance.PeerNoteList
import com.raltavo.escmobile.model.performance.PeerNoteRequest
import com.raltavo.escmobile.model.performance.PeerNoteResult
import com.raltavo.escmobile.model.performance.PerformanceReviews
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PerformanceRepository @Inject constructor(
    private val apiRouter: ApiRouter
) {

    suspend fun getPerformanceReviews(): PerformanceReviews =
        apiRouter.getPerformanceReviews()

    suspend fun getPeerNotes(): PeerNoteList =
        apiRouter.getPeerNotes()

    suspend fun getPeers(): PeerList =
        apiRouter.getPeers()

    /**
     * Returns the router's result as is, so any failure reported inside the result has to be
     * checked by the caller.
     */
    suspend fun submitPeerNote(request: PeerNoteRequest): PeerNoteResult =
        apiRouter.submitPeerNote(request)

    /**
     * Marks a single peer note as read, identified by its numeric id. The update response is
     * returned unchecked.
     */
    suspend fun setPeerNoteRead(peerNoteId: Int): UpdateResponse =
        apiRouter.setPeerNoteRead(peerNoteId)
}
