/*
 * Renders the performance list screen and hands its user actions off through shared state. The
 * create-note action sets the shared dialog flag. A peer note click marks the note read if it is
 * unread, stores it in the shared selectedPeerNote, and then navigates to "PeerNoteDetailRoute".
 */
package com.raltavo.escmobile.ui.performance

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.raltavo.escmobile.model.performance.PeerNoteList
import com.raltavo.escmobile.model.performance.PerformanceData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction

/**
 * Entry of the performance list route.
 */
internal class PerformanceListRoute(
    private val setBackAction: (BackAction?) -> Unit,
    private val state: UiState<PerformanceData>,
    private val tracker: Tracker,
    private val shouldShowCreateNoteDialog: MutableState<Boolean>,
    private val viewModel: PerformanceViewModel,
    private val navController: NavHostController,
    private val selectedPeerNote: MutableState<PeerNoteList.PeerNote?>
) {
    /**
     * SideEffect runs after every successful composition, so the back action is reset on each
     * recomposition, not only on the first one.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Clear the back action while this screen is shown.
        SideEffect {
            setBackAction(null)
        }
        // The click stores the note before navigating because the detail route reads
        // selectedPeerNote to decide what to show. The data!! requires the state to already hold
        // loaded data.
        PerformanceContent(
            data = state.data!!,
            onCreateNoteClicked = { shouldShowCreateNoteDialog.value = true },
            onPeerNoteDetailClicked = {
                if (!it.isRead) viewModel.setPeerNoteRead(it.id)
                selectedPeerNote.value = it
                navController.navigate("PeerNoteDetailRoute")
            },
            tracker = tracker,
        )
    }
}
