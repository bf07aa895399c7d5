package com.raltavo.escmobile.ui.activity.start

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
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
}
