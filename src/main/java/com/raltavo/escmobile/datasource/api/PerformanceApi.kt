/*
 * Declares performance calls for peers, peer notes and reviews, all returning the v2 Response
 * wrapper. Marking a note read and submitting a note are separate POSTs. The read call puts the
 * note id in the path and returns the shared UpdateResponse.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.performance.PeerList
import com.raltavo.escmobile.model.performance.PeerNoteList
import com.raltavo.escmobile.model.performance.PeerNoteRequest
import com.raltavo.escmobile.model.performance.PeerNoteResult
import com.raltavo.escmobile.model.performance.PerformanceReviews
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PerformanceApi {
    @GET("api/v2/performance/peers")
    suspend fun getPeers(): Response<PeerList>

    /**
     * The page size is fixed in the path, and this interface has no parameter for requesting
     * further pages.
     */
    @GET("api/v2/performance/notes?pageSize=500")
    suspend fun getPeerNotes(): Response<PeerNoteList>

    @GET("api/v2/performance/notes/ratings")
    suspend fun getPerformanceReviews(): Response<PerformanceReviews>

    @POST("api/v2/performance/notes/{peerNoteId}/visited")
    suspend fun setPeerNoteRead(
        @Path("peerNoteId") id: Int
    ): Response<UpdateResponse>

    @POST("api/v2/performance/notes")
    suspend fun submitPeerNote(@Body peerNote: PeerNoteRequest): Response<PeerNoteResult>
}
