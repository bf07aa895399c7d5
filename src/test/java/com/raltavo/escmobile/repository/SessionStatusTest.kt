/*
 * Checks how SessionRepository turns the status response into a SessionStatus. The repository's
 * base URL points at a local MockWebServer whose dispatcher returns whatever the answer field
 * holds at that moment. The repository is built by hand from a DataGraph and real helpers. Each
 * step replaces the answer and then calls openSession again, so every assertion reflects only the
 * latest reply.
 */
package com.raltavo.escmobile.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.datasource.database.AppDatabase
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.net.analytics.impl.TrackerImpl
import com.raltavo.escmobile.net.performance.impl.TracerImpl
import com.raltavo.escmobile.util.BiometricsUtil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The session status follows HEAD api/v2/authentication/status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStatusTest {
    /**
     * Read on every request, so it must be replaced before the openSession call it is meant for.
     */
    private var answer = MockResponse()
    /**
     * The server is started and the base URL property is set in the initializer, before the test
     * body builds DataGraph.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer
        }
        start()
        // url("/") gives the server root with a trailing slash.
        System.setProperty("escmobile.baseUrl", url("/").toString())
    }

    @After
    fun stop() {
        // Cleared before shutdown so that no later test picks up this server's address.
        System.clearProperty("escmobile.baseUrl")
        server.shutdown()
    }

    @Test
    fun sessionStatusFromStatusResponse() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val graph = DataGraph(context)
        val tracker = TrackerImpl(context)
        val repository = SessionRepository(
            graph.apiRouter, graph.cookieJar, graph.dataStore, tracker, BiometricsUtil(context, tracker), ShortcutRepository(context),
            AppDatabase.create(context, "session-test.db"), BenefitsRepository(context, graph.apiRouter, graph.dataStore), TracerImpl(),
        )

        // A 200 with an Api-Version header means Active, while the same 200 without the header
        // means GoneFishingPage, so the header decides between the two.
        answer = MockResponse().setResponseCode(200).addHeader("Api-Version", "2.0")
        repository.openSession()
        assertEquals(SessionStatus.Active, repository.sessionStatus.value)

        answer = MockResponse().setResponseCode(200)
        repository.openSession()
        assertEquals(SessionStatus.GoneFishingPage, repository.sessionStatus.value)

        // 401 yields Inactive(true), and 503 yields ServerError.
        answer = MockResponse().setResponseCode(401)
        repository.openSession()
        assertEquals(SessionStatus.Inactive(true), repository.sessionStatus.value)

        answer = MockResponse().setResponseCode(503)
        repository.openSession()
        assertEquals(SessionStatus.ServerError, repository.sessionStatus.value)
    }
}
