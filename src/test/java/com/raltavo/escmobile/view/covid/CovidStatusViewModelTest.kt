package com.raltavo.escmobile.view.covid

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.net.gson.CovidStatus
import com.raltavo.escmobile.net.gson.CovidVaccine
import com.raltavo.escmobile.repository.CovidStatusRepository
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.Preferences_Factory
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
import stubserver.BackendServer

/**
 * The COVID status wizard's answers through its view model against the backend stand-in: a
 * vaccinated status with both doses and their dates, sent as a multipart request and read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CovidStatusViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer(0).start().also { System.setProperty("escmobile.baseUrl", it.baseUrl()) }
    private val graph = DataGraph(app)

    @After
    fun stop() {
        System.clearProperty("escmobile.baseUrl")
        server.stop()
    }

    @Test
    fun vaccinatedStatusWithBothDosesIsSentAndReadBack() {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        val viewModel = CovidStatusViewModel(
            CovidStatusRepository(graph.accountService, graph.sessionRepository, graph.dataStore, graph.gson),
            graph.fileRepository, Preferences_Factory.newInstance(app, graph.gson), graph.tracker, ConnectionUtil(app)
        )
        val sent = mutableListOf<String>()
        viewModel.covidStatusSent.observeForever { sent += it.status.name }

        viewModel.setCovidStatus(CovidStatus.Vaccinated)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.setFirstVaccineDose(CovidVaccine.Pfizer, LocalDate.of(2021, 4, 1))
        viewModel.setSecondVaccineDose(CovidVaccine.Pfizer, LocalDate.of(2021, 4, 22))
        assertEquals(LocalDate.of(2021, 4, 22), viewModel.covidStatus.value!!.secondDose!!.date)

        viewModel.sendCovidStatus()
        await { sent.firstOrNull { it == "SUCCESS" } }
        val stored = await { runBlocking { graph.dataStore.covidData.first() }?.takeIf { it.body.contains("Full") } }
        assertTrue(stored.html.contains("Full"))
    }
}
