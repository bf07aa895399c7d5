/*
 * Runs PunchDataService and OfflinePunchWorker, each with its injected dependencies, against a
 * BackendServer started once for the class and stopped after all tests. Before each test the
 * network is reported validated, and a user logs in and loads the user config. The service test
 * builds the service through Robolectric and waits until it stops itself. The worker test saves a
 * NotSynced punch, runs doWork directly, then reads the server's list back.
 */
package com.raltavo.escmobile.service

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.raltavo.escmobile.App
import com.raltavo.escmobile.await
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import com.raltavo.escmobile.model.punch.PunchRequest
import com.raltavo.escmobile.model.punch.toFormattedPunchDateTime
import com.raltavo.escmobile.setNetwork
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import dagger.android.HasAndroidInjector
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/**
 * The punch services as the app injects them, against the backend stand-in: PunchDataService
 * fills the punch database from the server and stops; OfflinePunchWorker sends a punch saved
 * offline and marks it synced.
 */
@RunWith(RobolectricTestRunner::class)
class PunchServicesTest {
    /**
     * A getter, so each use fetches the application context of the current test rather than
     * holding one across tests.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    companion object {
        // Shared by every test in the class; lateinit because it is set in the static BeforeClass
        // hook.
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stopBackend()
        }
    }

    @Before
    fun logIn() {
        // Set before the login calls, so they run with a validated network.
        setNetwork(app, validated = true)
        runBlocking {
            // Login comes before loadUserConfig, and both run inside runBlocking, so setup has
            // finished before the test body starts.
            app.sessionRepository.loginUser("javery", "Welcome1!")
            app.sessionRepository.loadUserConfig()
        }
    }

    @Test
    fun punchDataServiceFillsTheDatabaseAndStops() {
        // create followed by startCommand with flags 0 and start id 1 runs the service's start
        // path.
        val service = Robolectric.buildService(PunchDataService::class.java).create().startCommand(0, 1).get()
        // takeIf turns false into null, which keeps await polling until the service has stopped
        // itself.
        await { shadowOf(service).isStoppedBySelf.takeIf { it } }
        // Read after the service has stopped, so the categories are what it saved.
        val categories = runBlocking { service.repository.getPunchCategories() }
        assertTrue(categories.any { it.description == "Clock in" })
    }

    @Test
    fun offlinePunchWorkerSendsTheSavedPunchAndMarksItSynced() {
        // Built by the test builder, then injected through the app's AndroidInjector so its
        // repository is set as in the app.
        val worker = TestListenableWorkerBuilder<OfflinePunchWorker>(app).build()
        (app as HasAndroidInjector).androidInjector().inject(worker)
        val repository = worker.repository
        runBlocking {
            // Synced first, so the "Clock in" category exists locally to look up.
            repository.syncPunchDatabase()
            val clockIn = repository.getPunchCategories().first { it.description == "Clock in" }
            // Five minutes back with nanoseconds dropped, so the timestamp read back from the
            // server can match exactly in epoch milliseconds.
            val time = ZonedDateTime.now().minusMinutes(5).withNano(0)
            repository.saveNewPunch(
                PunchRequest(clockIn.id, orgLevels = emptyList(), datetime = time.toFormattedPunchDateTime()),
                PunchStatus.NotSynced
            )
            // Saved as NotSynced, the punch makes pendingOfflinePunches report true before the
            // worker runs.
            assertTrue(repository.pendingOfflinePunches().first())

            assertEquals(ListenableWorker.Result.success(), worker.doWork())
            assertFalse(repository.pendingOfflinePunches().first())
            // The server's list, read back in place of the device's, holds the punch.
            repository.refreshPunches()
            val punches = repository.getPunchesWithDetails().first()
            // Compared in epoch milliseconds with the time whose nanoseconds were zeroed.
            assertTrue(punches.any { it.punch.timestamp == time.toInstant().toEpochMilli() })
        }
    }
}
