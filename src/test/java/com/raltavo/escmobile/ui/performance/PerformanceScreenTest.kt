/*
 * Both tests get their PerformanceViewModel from viewModel(), which logs in first so the view
 * model's own first load has a session. The first test hands that one instance to
 * PerformanceScreen through a factory inside a one-destination NavHost. It then drives the UI and
 * polls the compose tree and the view model's state with waitFor. The second test skips the UI and
 * calls the view model directly, awaiting each result in its state. graph.tracker is the one
 * tracker given to both the view model and the screen.
 */
package com.raltavo.escmobile.ui.performance

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.waitFor
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.performance.PeerNoteRequest
import com.raltavo.escmobile.model.performance.ShareManager
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.repository.PerformanceRepository
import com.raltavo.escmobile.util.HapticsUtil
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Performance against the backend stand-in: the review period with its ratings and notes, a note
 * opened and marked read, and a note written (peers listed, flagged language held back until
 * confirmed, a note to oneself refused).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PerformanceScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each test instance starts its own server, which stop() shuts down after the test.
     */
    private val server = startBackend()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    /**
     * Logs in before construction, since the view model begins loading on its own.
     */
    private fun viewModel(): PerformanceViewModel {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        return PerformanceViewModel(PerformanceRepository(graph.apiRouter), graph.tracker, HapticsUtil(app))
    }

    /**
     * Matches part of a node's text, so a rating line can be found by its label and value alone.
     */
    private fun shown(text: String) = compose.shown(text, substring = true)

    @Test
    fun reviewNotesOpenAndAreMarkedRead() {
        val viewModel = viewModel()
        // The factory always returns the same instance, so the test can read state that the
        // screen's actions change.
        val factory = viewModelFactory { initializer { viewModel } }
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "performance") {
                composable("performance") { PerformanceScreen(it, factory, null, {}, {}, {}, graph.tracker) }
            }
        }
        // All three texts must be on screen together before the note is clicked.
        compose.waitFor { shown("2025 annual review") && shown("Dana Cruz's rating: 4.5") && shown("Teamwork") }

        // Scrolling first brings the note into view, since it may lie below the visible area.
        compose.onNodeWithText("Teamwork").performScrollTo().performClick()
        compose.waitFor { shown("Thanks for covering the Friday shift.") }
        // The opened note's read flag is checked in the view model's state, not on screen.
        compose.waitFor { viewModel.state.data!!.peerNotes.getNote(23456).isRead }
    }

    @Test
    fun noteWithFlaggedLanguageIsSentOnlyOnceConfirmed() {
        val viewModel = viewModel()
        // Waits for the first load to finish before asking for peers.
        await { viewModel.state.data }
        viewModel.getPeers()
        val peers = await { viewModel.state.data!!.peerList }.peers
        // The list is compared with a copy sorted by first name, then last name. So it must
        // already arrive in that order, with ties on first name broken by last name.
        assertEquals(peers.sortedWith(compareBy({ it.firstName }, { it.lastName })), peers)
        val dana = peers.first { it.lastName == "Cruz" }

        // The last argument is isLanguageVerified, left false so the server screens the text.
        val request = PeerNoteRequest(dana.employeeId.toString(), "Shift swap", "What an idiot move of mine", LocalDate.now(), ShareManager, false)
        viewModel.submitPeerNote(request)
        // Instead of a saved note, the first submission yields a result that lists the flagged
        // word.
        assertEquals(listOf("idiot"), await { viewModel.state.data!!.result }.flaggedWords)

        // Cleared so the next await cannot return this flagged result.
        viewModel.clearResult()
        viewModel.submitPeerNote(request.copy(isLanguageVerified = true))
        // A non-zero noteId marks a note that was actually saved, so the wait skips any result
        // that only carries flags.
        assertTrue(await { viewModel.state.data!!.result?.takeIf { it.noteId != 0 } }.flaggedWords.isEmpty())

        viewModel.submitPeerNote(request.copy(recipientEmployeeId = "2"))
        // This refusal comes through loadData.info, not through the result field used above.
        assertEquals("Choose a coworker for the note.", await { viewModel.state.loadData.info }.message)
    }
}
