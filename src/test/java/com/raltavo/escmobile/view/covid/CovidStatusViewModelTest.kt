/*
 * Each test logs a fixed user in through a fresh DataGraph, builds the view model from the graph's
 * repositories and services, and records the status name of every covidStatusSent result. It then
 * drives the wizard setters, idling the main looper after setCovidStatus, and calls
 * sendCovidStatus. It waits for a SUCCESS entry and reads back the data store's COVID data,
 * waiting until its body holds an expected fragment. The server is started per test instance and
 * stopped after each test.
 */
package com.raltavo.escmobile.view.covid

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.net.gson.CovidStatus
import com.raltavo.escmobile.net.gson.CovidVaccine
import com.raltavo.escmobile.net.gson.TestResult
import com.raltavo.escmobile.repository.CovidStatusRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.Preferences_Factory
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The COVID status wizard's answers through its view model against the backend stand-in, each sent
 * as a multipart request and read back: vaccinated with both doses and their dates; tested with a
 * result, its date and its document; no answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CovidStatusViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance per test method, so each test gets its own server and graph.
     */
    private val server = startBackend()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    /**
     * Status names from covidStatusSent in arrival order; the tests wait for SUCCESS here to know
     * a send finished.
     */
    private val sent = mutableListOf<String>()

    private fun loggedInViewModel(): CovidStatusViewModel {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        // observeForever needs no lifecycle owner, so results reach sent for the rest of the test
        // without any activity.
        return CovidStatusViewModel(
            CovidStatusRepository(graph.accountService, graph.sessionRepository, graph.dataStore, graph.gson),
            graph.fileRepository, Preferences_Factory.newInstance(app, graph.gson), graph.tracker, ConnectionUtil(app)
        ).also { it.covidStatusSent.observeForever { result -> sent += result.status.name } }
    }

    /**
     * Returns the stored COVID data once its body contains part, so a body left by an earlier send
     * without that fragment is waited past.
     */
    private fun storedBody(part: String) =
        await { runBlocking { graph.dataStore.covidData.first() }?.takeIf { it.body.contains(part) } }

    @Test
    fun vaccinatedStatusWithBothDosesIsSentAndReadBack() {
        val viewModel = loggedInViewModel()

        viewModel.setCovidStatus(CovidStatus.Vaccinated)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.setFirstVaccineDose(CovidVaccine.Pfizer, LocalDate.of(2021, 4, 1))
        viewModel.setSecondVaccineDose(CovidVaccine.Pfizer, LocalDate.of(2021, 4, 22))
        assertEquals(LocalDate.of(2021, 4, 22), viewModel.covidStatus.value!!.secondDose!!.date)

        viewModel.sendCovidStatus()
        await { sent.firstOrNull { it == "SUCCESS" } }
        assertTrue(storedBody("Full").html.contains("Full"))
    }

    @Test
    fun testedWithItsDocumentThenNoAnswerAreSentAndReadBack() {
        val viewModel = loggedInViewModel()
        val result = File(app.cacheDir, "result.pdf").apply { writeText("%PDF-1.4 negative") }

        viewModel.setCovidStatus(CovidStatus.Tested)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.setTestResults(TestResult.Negative, LocalDate.of(2022, 1, 10))
        viewModel.setCovidFile(CovidViewType.Test, result.path)
        viewModel.sendCovidStatus()
        await { sent.firstOrNull { it == "SUCCESS" } }
        // The test document goes as its own multipart part and comes back as a test document.
        assertEquals(listOf(2), storedBody("Status Test,").documents.map { it.type })

        // No answer sends no status at all.
        viewModel.setCovidStatus(null)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.sendCovidStatus()
        // Waits for two SUCCESS entries because the first send's SUCCESS is still in sent.
        await { sent.count { it == "SUCCESS" }.takeIf { it == 2 } }
        // No assert is needed: storedBody waits until the body shows an empty status, as "Status
        // ," against "Status Test," before.
        storedBody("Status ,")
    }
}
