package com.raltavo.escmobile.ui.activity.start

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.waitFor
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.BackendServer

/**
 * The app as its launcher starts it, against the backend stand-in: the application class builds
 * the graph and StartActivity routes a first start to Welcome.
 */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val server = BackendServer(0).start().also { System.setProperty("escmobile.baseUrl", it.baseUrl()) }

    @get:Rule
    val compose = createAndroidComposeRule<StartActivity>()

    @After
    fun stop() {
        System.clearProperty("escmobile.baseUrl")
        server.stop()
    }

    @Test
    fun firstStartShowsWelcome() {
        compose.waitFor { compose.shown("Your work life, in your pocket") }
    }
}
