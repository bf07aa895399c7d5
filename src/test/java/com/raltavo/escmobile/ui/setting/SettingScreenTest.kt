/*
 * Both tests build SettingViewModel from the DataGraph's shared repositories. Changes made through
 * the screen or the view model can therefore be read back from graph.dataStore and
 * graph.configurationRepository. signIn must run first: it logs in, loads the user config,
 * registers a push token and fetches the subscription, so the topic switches have data. The screen
 * test finds switches by their position among toggleable nodes and follows subpages through the
 * BackAction the screen reports. The second test calls the view model directly and awaits the
 * stored settings or the session status.
 */
package com.raltavo.escmobile.ui.setting

import android.app.Application
import androidx.compose.ui.test.isToggleable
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
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.util.HapticsUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Settings against the backend stand-in: the root list with its push topics and legal links, a
 * topic switched on and posted, screenshots stored, the legal page and dashboard setup opened, and
 * through the view model the widget order saved and reloaded and demo mode left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One server per test instance, stopped after the test.
     */
    private val server = startBackend()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    /**
     * Every call builds a new instance, so the factory below creates the screen's own view model.
     */
    private fun viewModel() = SettingViewModel(
        graph.configurationRepository, graph.sessionRepository, graph.punchRepository, graph.pushRepository,
        HapticsUtil(app), graph.biometricsUtil, graph.tracker, app
    )

    /**
     * The token is registered before the subscription is fetched, and the topics shown on screen
     * come from that subscription.
     */
    private fun signIn() = runBlocking {
        graph.sessionRepository.loginUser("javery", "Welcome1!")
        graph.sessionRepository.loadUserConfig()
        graph.pushRepository.registerNewToken("device-1")
        graph.pushRepository.getPushSubscription(false)
    }

    /**
     * Exact text match.
     */
    private fun shown(text: String) = compose.shown(text)

    @Test
    fun settingsAreWrittenAndTheirPagesOpen() {
        signIn()
        val factory = viewModelFactory { initializer { viewModel() } }
        // Set by the screen when it opens a subpage. It carries that page's title and a back
        // handler.
        var backAction: BackAction? = null
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "settings") {
                composable("settings") {
                    SettingScreen(it, factory, { action -> backAction = action }, {}, graph.biometricsUtil, graph.tracker)
                }
            }
        }
        compose.waitFor { shown("Announcements") && shown("Privacy policy") }

        // Switches in order: three topics, sensitive info, screenshots.
        compose.onAllNodes(isToggleable())[0].performClick()
        // Polls the stored subscription until its first topic is marked subscribed.
        compose.waitFor { runBlocking { graph.dataStore.pushSubscription.first() }.topics.first().isSubscribed }
        // Index 4 is the fifth switch. It is scrolled into view before the click.
        compose.onAllNodes(isToggleable())[4].performScrollTo().performClick()
        compose.waitFor { runBlocking { graph.configurationRepository.settingConfig.first() }.screenshotEnabled }

        compose.onNodeWithText("Privacy policy").performScrollTo().performClick()
        compose.waitFor { backAction?.title == "Privacy policy" }
        // Runs back on the UI thread once compose is idle, returning to the root list.
        compose.runOnIdle { backAction!!.onActionClicked() }
        compose.waitFor { shown("Dashboard setup") }

        compose.onNodeWithText("Dashboard setup").performScrollTo().performClick()
        compose.waitFor { backAction?.title == "Dashboard setup" }
        // Captures the first widget's stored flag before it is toggled.
        val first = runBlocking { graph.configurationRepository.settingConfig.first() }.widgetSettings.first()
        // On the dashboard setup page, the first switch belongs to the first widget.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitFor {
            // The wait ends once the stored flag differs from the captured one.
            runBlocking { graph.configurationRepository.settingConfig.first() }.widgetSettings.first().enabled != first.enabled
        }
    }

    @Test
    fun widgetOrderIsSavedAndDemoModeLeftClosesTheSession() {
        signIn()
        val viewModel = viewModel()
        val widgets = await { viewModel.state.data }.config.widgetSettings
        // At least two widgets are needed, or reversing would not change the order.
        assertTrue(widgets.size > 1)

        viewModel.saveWidgetList(widgets.reversed())
        // Polls until the stored list no longer equals the original, which means the save has
        // landed.
        val reloaded = await {
            runBlocking { graph.configurationRepository.settingConfig.first() }.widgetSettings.takeIf { it != widgets }
        }
        // Only the accessible widgets must follow the reversed order. Where inaccessible ones land
        // is not checked.
        assertEquals(widgets.filter { it.accessible }.reversed(), reloaded.filter { it.accessible })

        viewModel.setDemoActive(true)
        // Demo mode must be on before it is switched off.
        await { viewModel.state.data!!.config.demoActive.takeIf { it } }
        viewModel.setDemoActive(false)
        // Leaving demo mode ends the session, which shows up as Inactive(false).
        await { graph.sessionRepository.sessionStatus.value.takeIf { it == SessionStatus.Inactive(false) } }
        // The config also reports demo mode off once the session has ended.
        assertFalse(viewModel.state.data!!.config.demoActive)
    }
}
