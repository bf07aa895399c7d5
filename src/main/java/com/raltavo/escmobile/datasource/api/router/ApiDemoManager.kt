/*
 * Keeps in-memory demo copies of the inbox and the peer notes, so that marking items read in demo
 * mode persists across calls. The first getter call seeds a cache from the demo list the caller
 * passes in, and later calls ignore that argument and return the cached list. The set-read methods
 * change only the cached list. Both caches are cleared whenever the data store's isDemoActive flow
 * emits true, and the singleton scope means every injector shares this state.
 */
package com.raltavo.escmobile.datasource.api.router

import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.dashboard.InboxWidget
import com.raltavo.escmobile.model.inbox.InboxData
import com.raltavo.escmobile.model.inbox.InboxItem
import com.raltavo.escmobile.model.inbox.InboxReadResult
import com.raltavo.escmobile.model.performance.PeerNoteList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Singleton
class ApiDemoManager @Inject constructor(
    dataStore: AppDataStore
) {

    /**
     * Null means the cache is not seeded yet; the next getter call fills it from its argument.
     */
    private var inboxList: MutableList<InboxItem>? = null
    private var peerNoteList: MutableList<PeerNoteList.PeerNote>? = null

    init {
        // Drop the cached demo state whenever demo mode becomes active
        dataStore.isDemoActive().onEach {
            // Only an emission of true clears the caches. An emission of false leaves any cached
            // demo state in place.
            if (it) {
                inboxList = null
                peerNoteList = null
            }
        }.launchIn(GlobalScope)
    }

    fun getInboxWidget(demoInboxList: List<InboxItem>): Response<InboxWidget> {
        // On the first call the result is the argument itself, and a mutable copy of it is stored.
        // With three items of which one is read, the widget below returns two.
        val list = inboxList ?: demoInboxList.also { inboxList = it.toMutableList() }

        return Response(InboxWidget(list.filterNot { it.isRead }), null)
    }

    fun getInboxData(demoInboxList: List<InboxItem>): Response<InboxData> {

        val list = inboxList ?: demoInboxList.also { inboxList = it.toMutableList() }
        return Response(InboxData(list), null)
    }

    fun setInboxItemRead(id: Int): Response<InboxReadResult> {
        // If no getter has run yet, the cache is null and nothing changes, but the call still
        // reports success for the id.
        inboxList?.replaceAll { if (it.id == id) it.copy(isRead = true) else it }
        return Response(InboxReadResult(true, id), null)
    }

    fun getPeerNotes(
        demoPeerNoteList: List<PeerNoteList.PeerNote>,
        demoPeerNotePeerList: List<PeerNoteList.Peer>
    ): Response<PeerNoteList> {
        // Only the notes are cached. The peers always come straight from the current argument.
        val notes = peerNoteList ?: demoPeerNoteList.also { peerNoteList = it.toMutableList() }

        return Response(
            PeerNoteList(
                notes = notes,
                peers = demoPeerNotePeerList,
                message = null
            ),
            null
        )
    }

    fun setPeerNoteRead(peerNoteId: Int): Response<UpdateResponse> {
        // Every note whose id matches is marked read, and the result below reports success even
        // when no id matched.
        peerNoteList?.replaceAll { item ->
            if (item.id == peerNoteId) {
                item.copy(isRead = true)
            } else {
                item
            }
        }
        return Response(UpdateResponse(isSuccess = true, validationErrors = {}), null)
    }
}
