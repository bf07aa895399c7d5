package com.raltavo.escmobile.ui.activity.start

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.raltavo.escmobile.setNetwork
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.waitFor
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.ui.activity.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.BackendServer

/**
 * The app as its launcher starts it, against the backend stand-in: the application class builds
 * the graph, StartActivity routes a first start to Welcome, and a stand-in user logs in there and
 * reaches the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<StartActivity>()

    companion object {
        private lateinit var server: BackendServer

        /** Started before the application, which builds its network graph when it is created. */
        @JvmStatic
        @BeforeClass
        fun start() {
            server = BackendServer(0).start().also { System.setProperty("escmobile.baseUrl", it.baseUrl()) }
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            System.clearProperty("escmobile.baseUrl")
            server.stop()
        }
    }

    @Test
    fun firstStartShowsWelcome() {
        compose.waitFor { compose.shown("Your work life, in your pocket") }
    }

    @Test
    fun loginReachesTheDashboard() {
        // Robolectric's network is not validated unless a test says so, and the app treats that as
        // offline.
        setNetwork(ApplicationProvider.getApplicationContext(), validated = true)
        compose.waitFor { compose.shown("Log in", ignoreCase = true) }
        compose.onAllNodes(hasText("Log in", ignoreCase = true))[0].performClick()
        compose.waitFor { compose.onAllNodes(hasTestTag("username_field")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasTestTag("username_field")).performTextInput("javery")
        compose.onNode(hasTestTag("password_field")).performTextInput("Welcome1!")
        compose.onNode(hasTestTag("login_submit")).performClick()
        // The start activity hands over to the main one, which opens on the dashboard.
        compose.waitFor { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val main = shadowOf(compose.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        ActivityScenario.launch<MainActivity>(main).use {
            compose.waitFor { compose.shown("Open enrollment starts Monday") }
        }
    }
}
