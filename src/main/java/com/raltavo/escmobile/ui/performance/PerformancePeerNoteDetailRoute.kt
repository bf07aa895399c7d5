/*
 * Shows the full detail of the peer note that the list route put into the shared selectedPeerNote.
 * With no selection it navigates up once and renders nothing. Otherwise it logs analytics once and
 * draws the note, looking up the peer's image and name by employeeId. Dismissing the screen pops
 * the back stack.
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.raltavo.escmobile.model.performance.PeerNoteList
import com.raltavo.escmobile.model.performance.PerformanceData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker

/**
 * Entry of the peer note detail route.
 */
internal class PerformancePeerNoteDetailRoute(
    private val selectedPeerNote: MutableState<PeerNoteList.PeerNote?>,
    private val state: UiState<PerformanceData>,
    private val navController: NavHostController,
    private val tracker: Tracker
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Without a selected peer note there is nothing to show, so navigate back.
        val note = selectedPeerNote.value
        if (note == null) {
            // Keyed on Unit, this runs once while this branch stays in composition, so
            // recompositions do not trigger repeated navigateUp calls.
            LaunchedEffect(Unit) {
                navController.navigateUp()
            }
            return
        }

        // The event label is the note's position from indexOf in the loaded notes list. For
        // example, the third note gives "2", and a note not found there gives "-1".
        LaunchedEffect(Unit) {
            tracker.trackScreenView("Read Note")
            tracker.trackEvent(
                "Performance",
                "Load Details",
                state.data!!.peerNotes.notes.indexOf(note).toString()
            )
        }

        // The peer's image and name come from the peer note list, matched on the note's
        // employeeId, and are not read from the note itself.
        PeerNoteDetailContent(
            peerImage = state.data!!.peerNotes.getPeerImage(note.employeeId),
            peerName = state.data!!.peerNotes.getPeerFullName(note.employeeId),
            isKudo = note.isKudo(),
            noteDate = note.formattedDate,
            sharedWithLabelRes = note.eventTypeRes,
            reason = note.reason,
            description = note.description,
            dismissCallback = {
                navController.popBackStack()
            }
        )
    }
}
