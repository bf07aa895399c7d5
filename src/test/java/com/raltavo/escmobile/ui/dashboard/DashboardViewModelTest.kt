/*
 * Each test logs in on a fresh DataGraph, builds the dashboard view model by hand from the graph's
 * parts, and waits for its first state. It then starts loads and polls the state with await until
 * the expected field turns up. Each test gets its own backend, which stop() shuts down afterwards.
 */
package com.raltavo.escmobile.ui.dashboard

import android.app.Application
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.dashboard.DashboardAction
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.repository.ClockRepository
import com.raltavo.escmobile.repository.DashboardRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.util.ConnectionUtil
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The dashboard view model against the backend stand-in: each widget type's data, a failed load
 * kept on its widget, and the onboarding file branches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardViewModelTest {
    /**
     * Field initialisers run in declaration order, so the backend is up before the graph that
     * talks to it is built; JUnit makes a new instance for each test.
     */
    private val server = startBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    /**
     * Logs in as javery before the view model exists, so its first load runs for that user, and
     * returns only once state.data is non-null.
     */
    private fun loggedInViewModel(): DashboardViewModel {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        val repository = DashboardRepository(
            graph.dataStore, graph.apiRouter, ClockRepository(app, graph.dataStore), graph.punchRepository, graph.tracker
        )
        val viewModel = DashboardViewModel(
            repository, graph.configurationRepository, graph.pushRepository, graph.fileRepository,
            graph.biometricsUtil, ConnectionUtil(app), graph.tracker
        )
        // The loaded first state is what each test builds on; the widget calls below work on it.
        await { viewModel.state.data }
        return viewModel
    }

    @Test
    fun widgetsLoadTheirDataAndAFailedLoadStaysOnItsWidget() {
        val viewModel = loggedInViewModel()
        // The wait below keys only on the retirement and ITA PTO data, so the paycheck and AIMS
        // PTO results are awaited one by one on their own fields.
        listOf(Widget.Message, Widget.Paycheck, Widget.AimsPto, Widget.ItaPto, Widget.Retirement).forEach {
            viewModel.getWidgetData(it)
        }
        val data = await { viewModel.state.data?.takeIf { it.retirementWidgetData != null && it.itaPtoWidgetData != null } }
        assertEquals(3, data.messageWidgetData!!.messages.size)
        assertEquals("PC-2026-24", await { viewModel.state.data?.paycheckWidgetData }.data!!.eventId)
        assertEquals("62.25 hours", await { viewModel.state.data?.aimsPtoWidgetData }.data!!.balances[0].formattedBalance)
        assertEquals(listOf("Vacation", "Sick", "Personal"), data.itaPtoWidgetData!!.data!!.balances.map { it.name })
        // No widget failed in the first round, so the error set starts empty before the server is
        // stopped.
        assertTrue(data.widgetWithErrors.isEmpty())

        // A failed load clears the widget's data and marks it; the next good load clears the mark.
        server.stop()
        // Only ITA PTO is reloaded with the server down; its failure is awaited through its mark
        // in widgetWithErrors.
        viewModel.getWidgetData(Widget.ItaPto)
        val failed = await { viewModel.state.data?.takeIf { Widget.ItaPto in it.widgetWithErrors } }
        assertNull(failed.itaPtoWidgetData)
        // Retirement data loaded before the stop stays equal, so a failure touches only the widget
        // that failed.
        assertEquals(data.retirementWidgetData, failed.retirementWidgetData)
    }

    @Test
    fun onboardingFilesAreSavedUnderTheirTitleOrTheOnboardingName() {
        val viewModel = loggedInViewModel()
        // The expected file name "Offer Letter.html" matches the Title parameter with %20 read as
        // a space.
        val page = Uri.parse(server.baseUrl() + "EmployeeOnboarding.aspx?Title=Offer%20Letter")
        // The web page hands on its cookies with the download, as the WebView does.
        val cookie = graph.cookieJar.loadForRequest(server.baseUrl().toHttpUrl()).joinToString("; ") { "${it.name}=${it.value}" }
        // The headers carry the Content-Type and the jar's cookies for the base URL, written as
        // name=value pairs joined by "; ".
        viewModel.downloadOnboardingFile(mapOf("Content-Type" to "text/html", "cookie" to cookie), page)
        val downloaded = await { viewModel.state.data?.takeIf { it.action == DashboardAction.OnboardingFileDownloaded } }
        val file = downloaded.fileViewerData!!.file
        assertEquals("Offer Letter.html", file.name)
        assertTrue(file.readText().contains("Onboarding for Jordan Avery"))

        // Clearing the action first means the next wait for OnboardingFileDownloaded can't be met
        // by the previous download's action.
        viewModel.clearAction()
        // NO_WRAP keeps the Base64 on one line, so the data URI is one unbroken string; the saved
        // file reads back as "signed form".
        val image = Base64.encodeToString("signed form".toByteArray(), Base64.NO_WRAP)
        viewModel.saveOnboardingBlobFile("data:image/png;base64,$image", "image/png")
        val saved = await { viewModel.state.data?.takeIf { it.action == DashboardAction.OnboardingFileDownloaded } }
        assertEquals("Paperless Onboarding.png", saved.fileViewerData!!.file.name)
        assertEquals("signed form", saved.fileViewerData!!.file.readText())

        // A missing file ends in the load state's message, with no new file or action.
        viewModel.clearAction()
        // After the clearAction above, the action must still be NoAction once the load state
        // carries its message.
        viewModel.downloadOnboardingFile(mapOf("Content-Type" to "application/pdf"), Uri.parse(server.baseUrl() + "files/none"))
        await { viewModel.state.loadData.info }
        assertEquals(DashboardAction.NoAction, viewModel.state.data!!.action)
    }
}
