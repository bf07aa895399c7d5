package com.raltavo.escmobile.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.net.exception.ResourceException
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Logging in through SessionRepository against the backend stand-in: the error codes that the login
 * screen maps, the stored TimeStar token, and the session that lives until logout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginBackendTest {
    private val server = startBackend()

    @After
    fun stop() {
        server.stopBackend()
    }

    private fun codeOf(block: suspend () -> Unit): Int? = runBlocking {
        try {
            block()
            null
        } catch (e: ResourceException) {
            e.code
        }
    }

    @Test
    fun loginErrorsThenSessionUntilLogout() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val graph = DataGraph(context)
        val repository = graph.sessionRepository

        assertEquals(102, codeOf { repository.loginUser("slee", "Welcome1!") })
        assertEquals(100, codeOf { repository.loginUser("dcruz", "wrong") })
        assertEquals(100, codeOf { repository.loginUser("dcruz", "wrong") })
        assertEquals(101, codeOf { repository.loginUser("dcruz", "wrong") })
        assertEquals(101, codeOf { repository.loginUser("dcruz", "Welcome1!") })

        repository.loginUser("javery", "Welcome1!")
        assertEquals("javery", graph.dataStore.loggedInUsername.first())
        assertTrue(graph.dataStore.timeStarToken.first()!!.isNotEmpty())
        repository.openSession()
        assertEquals(SessionStatus.Active, repository.sessionStatus.value)

        graph.apiRouter.logoutUser()
        repository.openSession()
        assertEquals(SessionStatus.Inactive(true), repository.sessionStatus.value)
    }
}
