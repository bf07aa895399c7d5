/*
 * Holds the Compose-observable state for a performance screen: a UiState wrapping PerformanceData
 * that starts in a feedback-loading state and is filled in at construction from the repository's
 * reviews and peer notes. Later actions fetch or submit through the repository and swap single
 * fields of that data via copy, under state.mutex, so concurrent coroutines do not overwrite each
 * other's updates. Most actions run through launch with a loadData callback that reports loading
 * progress into the state. Counts and timings are sent to the tracker.
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.performance.PeerList.Peer
import com.raltavo.escmobile.model.performance.PeerNoteRequest
import com.raltavo.escmobile.model.performance.PerformanceData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.PerformanceRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.HapticsUtil
import com.raltavo.escmobile.util.StringUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class PerformanceViewModel @Inject constructor(
    private val repository: PerformanceRepository,
    private val tracker: Tracker,
    private val hapticsUtil: HapticsUtil
) : ViewModel() {

    /**
     * The setter is private, so only this class can replace the state; each change assigns a new
     * copy, which Compose observes.
     */
    var state by mutableStateOf(UiState<PerformanceData>(LoadData.FeedbackLoading))
        private set

    init {
        // Loads reviews and peer notes, then reports usage metrics
        launch(true, ::state::loadData) {
            // This first assignment does not take the mutex. Updates below only act on non-null
            // data, so until it runs they do nothing.
            state = state.copy(data = PerformanceData(repository.getPerformanceReviews(), repository.getPeerNotes()))
            state.data?.let {
                tracker.trackEvent("Performance", "Reviews", it.performanceReviews.reviews.size.toString())
                tracker.trackEvent("Performance", "Active Reviews", it.performanceReviews.reviews.filter { !it.isClosed }.size.toString())
                tracker.trackEvent("Performance", "Filler Periods", it.performanceReviews.periods.size.toString())
                tracker.trackEvent("Performance", "Notes", it.peerNotes.notes.size.toString())
                if (it.peerNotes.notes.isNotEmpty()) {
                    val unreadCount = it.peerNotes.notes.filter { !it.isRead }.size
                    // Runs only for a non-empty list, so there is no division by zero; for
                    // example, 3 unread of 4 notes gives 0.75, sent to three decimals.
                    val unreadRatio = unreadCount.toDouble() / it.peerNotes.notes.size
                    tracker.trackEvent("Performance","Notes Unread", unreadCount.toString())
                    tracker.trackEvent("Performance","Notes Unread Ratio", StringUtil.formatDecimals(unreadRatio, 3 ))
                    tracker.trackEvent("Performance","First Note Date", it.peerNotes.notes.last().date)
                }
            }
        }
    }

    /**
     * Holds the mutex for the whole fetch, so other state updates wait until the refreshed notes
     * are stored.
     */
    private fun getPeerNotes() = launch(onLoadData = ::state::loadData) {
        state.mutex.withLock {
            state.data?.let {
                state = state.copy(data = it.copy(peerNotes = repository.getPeerNotes()))
            }
        }
    }

    fun getPeers() = launch(onLoadData = ::state::loadData) {
        // Fetched outside the lock; the peers are then sorted by first name, then last name, so
        // "Ann Zed" comes before "Bob Able".
        val result = repository.getPeers()
        state.mutex.withLock {
            state.data?.let {
                state = state.copy(
                    data = it.copy(peerList = result.copy(peers = result.peers.sortedWith(
                        compareBy(Peer::firstName, Peer::lastName))))
                )
            }
        }
        tracker.trackEvent("Performance","Number of Peers", result.peers.size.toString())
    }

    /**
     * When the reported load data carries info, it is tracked as a failure with a failure haptic,
     * and then still passed on to the usual loadData.
     */
    fun submitPeerNote(request: PeerNoteRequest) = launch(onLoadData = {
        it.info?.let { info ->
            hapticsUtil.feedbackOnFailure()
            tracker.trackEvent("Performance", "Submit", "Fail: $info")
        }
        ::state.loadData(it)
    }) {
        val startTime = Instant.now()
        val result = repository.submitPeerNote(request)
        // Flagged words give failure feedback, yet the result is still stored and "Success" is
        // still tracked below.
        if (result.flaggedWords.isNotEmpty()) {
            hapticsUtil.feedbackOnFailure()
        } else {
            hapticsUtil.feedbackOnSuccess()
        }
        state.mutex.withLock {
            state.data?.let {
                state = state.copy(data = it.copy(result = result))
            }
        }
        tracker.trackEvent("Performance", "Submit", "Success")
        tracker.trackEvent("Performance", "Reason Chars", request.title.length.toString())
        // A note date after today gives a negative day count.
        tracker.trackEvent("Performance", "Days Past", ChronoUnit.DAYS.between(request.noteDate, LocalDate.now()).toString())
        tracker.trackEvent("Performance", "Language Issues", result.flaggedWords.size.toString())
        // Covers the repository call and state update, in seconds; for example, 1234 ms becomes
        // 1.234.
        tracker.trackEvent("Performance", "Time to Submit", StringUtil.formatDecimals(((Instant.now().toEpochMilli() - startTime.toEpochMilli()) / 1000.0), 5))
        tracker.trackEvent("Performance", "Comment", request.description.isNotEmpty().toString())
        tracker.trackEvent("Performance", "Comment Chars", request.description.length.toString())
        // Any typeId other than "1", "2" or "3" sends no recipients event.
        when(request.typeId) {
            "1" -> tracker.trackEvent("Performance", "Recipients", "Employee + Manager")
            "2" -> tracker.trackEvent("Performance", "Recipients", "Manager Only")
            "3" -> tracker.trackEvent("Performance", "Recipients", "Employee Only")
        }
    }

    /**
     * There is no onLoadData callback here; when the call does not succeed, the notes are simply
     * not refreshed.
     */
    fun setPeerNoteRead(peerNoteId: Int) = launch {
        val result = repository.setPeerNoteRead(peerNoteId)
        if (result.isSuccess) {
            getPeerNotes()
        }
    }

    fun clearResult() = launch {
        state.mutex.withLock {
            state.data?.let {
                state = state.copy(data = it.copy(result = null))
            }
        }
    }

    /**
     * Runs directly on the state property, without launching a coroutine or taking the mutex.
     */
    fun clearInfo() = ::state.clearInfo()
}
