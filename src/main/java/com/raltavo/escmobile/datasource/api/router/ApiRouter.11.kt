package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.ContactApi
import com.raltavo.escmobile.datasource.api.PerformanceApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.contact.ContactList
import com.raltavo.escmobile.model.contact.EmployeeDetail
import com.raltavo.escmobile.model.performance.Peer
import com.raltavo.escmobile.model.performance.PeerList
import com.raltavo.escmobile.model.performance.PeerNote
import com.raltavo.escmobile.model.performance.PeerNoteList
import com.raltavo.escmobile.model.performance.PeerNoteRequest
import com.raltavo.escmobile.model.performance.PeerNoteResult
import com.raltavo.escmobile.model.performance.PerformanceReviews
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.lang.reflect.Type
import javax.inject.Singleton

/**
 * ApiRouter intercepts all API requests to determine whether it should hit the network service or
 * return locally cached raw data.
 */
@Singleton
class ApiRouter(
    private val gson: Gson,
    private val demoManager: ApiDemoManager,
    private val dataStore: AppDataStore,

    private val contactApi: ContactApi,
    private val performanceApi: PerformanceApi
) {

    /**
     * Services: Contacts
     */

    suspend fun getContacts(companyId: Int): ContactList = apiCallWrapper {
        // first() reads the demo flag once per call, so switching demo mode affects the next
        // request, not one already running.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_contacts_response)
            // Simulated network latency for demo data
            delay(500)
            // The anonymous TypeToken subclass keeps the full generic type Response<ContactList>
            // at runtime; passing a plain class would lose the type argument to erasure.
            val type: Type = object : TypeToken<Response<ContactList>>() {}.type
            val response: Response<ContactList> = gson.fromJson(json, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", json)
            response
        } else contactApi.getContacts(companyId)
    }

    suspend fun getEmployeeDetail(contactId: String): EmployeeDetail = apiCallWrapper {
        // contactId is not used here, so every contact gets the same demo detail.
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_contact_details_response)
            delay(500)
            val type: Type = object : TypeToken<Response<EmployeeDetail>>() {}.type
            val response: Response<EmployeeDetail> = gson.fromJson(json, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", json)
            response
        } else contactApi.getEmployeeDetail(contactId)
    }

    /**
     * Services: Performance
     */

    suspend fun getPerformanceReviews(): PerformanceReviews = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_performance_reviews_response)
            delay(500)
            val type: Type = object : TypeToken<Response<PerformanceReviews>>() {}.type
            val response: Response<PerformanceReviews> = gson.fromJson(json, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", json)
            response
        } else performanceApi.getPerformanceReviews()
    }

    suspend fun getPeerNotes(): PeerNoteList = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            val notesJson = fromRaw(R.raw.demo_account_performance_notes_response)
            delay(500)
            // The notes and peers raw files are bare JSON lists, not Response wrappers, so
            // demoManager builds the PeerNoteList from them instead of Gson.
            val notesType: Type = object : TypeToken<List<PeerNote>>() {}.type
            val peerNotes: List<PeerNote> = gson.fromJson(notesJson, notesType)
            Timber.i("DEMO RESPONSE ($notesType) --> %s", notesJson)

            val peersJson = fromRaw(R.raw.demo_account_performance_notes_peers_response)
            // This second delay stacks on the first, so the demo notes call waits about 1000 ms in
            // total.
            delay(500)
            val peersType: Type = object : TypeToken<List<Peer>>() {}.type
            val peerNameLookup: List<Peer> = gson.fromJson(peersJson, peersType)
            Timber.i("DEMO RESPONSE ($peersType) --> %s", peersJson)

            // Joins each note with the peer list to build the result, since the raw notes file
            // carries no Response envelope.
            demoManager.getPeerNotes(
                peerNotes = peerNotes,
                peerNameLookup = peerNameLookup
            )
        }
        else performanceApi.getPeerNotes()
    }

    suspend fun getPeers(): PeerList = apiCallWrapper {
        if (dataStore.isDemoActive().first()) {
            val json = fromRaw(R.raw.demo_account_performance_peers_response)
            delay(500)
            val type: Type = object : TypeToken<Response<PeerList>>() {}.type
            val response: Response<PeerList> = gson.fromJson(json, type)
            Timber.i("DEMO RESPONSE ($type) --> %s", json)
            response
        } else performanceApi.getPeers()
    }

    suspend fun submitPeerNote(request: PeerNoteRequest): PeerNoteResult = apiCallWrapper {
        // Submitting is not allowed in demo mode
        if (dataStore.isDemoActive().first()) throwDemoModeException<Response<PeerNoteResult>>()
        else performanceApi.submitPeerNote(request)
    }

}
