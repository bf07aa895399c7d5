package com.raltavo.escmobile.ui.dashboard

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import com.raltavo.escmobile.model.dashboard.Widget
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.repository.ClockRepository
import com.raltavo.escmobile.repository.DashboardRepository
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.ui.component.IconAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The dashboard screen against the backend stand-in: the widgets of the user's list show their
 * data, a tapped paycheck widget hands on its paycheck, and the top bar's mail icon opens the inbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = startBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    @Test
    fun widgetsShowTheirDataAndOpenTheirScreens() {
        runBlocking {
            graph.sessionRepository.loginUser("javery", "Welcome1!")
            graph.sessionRepository.loadUserConfig()
        }
        val factory = viewModelFactory {
            initializer {
                DashboardViewModel(
                    DashboardRepository(graph.dataStore, graph.apiRouter, ClockRepository(app, graph.dataStore), graph.punchRepository, graph.tracker),
                    graph.configurationRepository, graph.pushRepository, graph.fileRepository, graph.biometricsUtil,
                    ConnectionUtil(app), graph.tracker
                )
            }
        }
        var option: TopBarAction? = null
        var paycheck: String? = null
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "dashboard") {
                composable("dashboard") {
                    DashboardScreen(
                        it, factory, {}, { action -> option = action }, {}, graph.biometricsUtil, graph.tracker,
                        {}, { id -> paycheck = id }, {}, {}, {}, {}
                    )
                }
            }
        }
        compose.waitFor { compose.shown("Open enrollment starts Monday") }
        compose.onNode(hasScrollToKeyAction()).performScrollToKey(Widget.Paycheck.ordinal)
        compose.waitFor { compose.shown("Raltavo Demo Services", substring = true) }
        compose.onNodeWithText("Raltavo Demo Services", substring = true).performClick()
        compose.waitFor { paycheck != null }
        assertEquals("PC-2026-24", paycheck)

        compose.runOnIdle { (option as IconAction).onActionClicked() }
        compose.waitFor { compose.shown("Holiday schedule") && !compose.shown("Raltavo Demo Services", substring = true) }
    }
}
