package com.raltavo.escmobile

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/**
 * The README's start command (not one of the tests: its name keeps it out of the default run).
 * It starts the backend stand-in, launches the manifest's launcher activity under Robolectric and
 * prints the text of the screen it shows; given -Dusername and -Dpassword it logs in there and
 * prints the screen that the login reaches.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    companion object {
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

    /** Waits until the screen's text has stayed the same for a second, then prints it. */
    private fun printScreen(title: String) {
        var shown = emptyList<String>()
        var sameSince = System.currentTimeMillis()
        compose.waitFor {
            val now = compose.visibleText()
            if (now != shown) {
                shown = now
                sameSince = System.currentTimeMillis()
            }
            shown.isNotEmpty() && System.currentTimeMillis() - sameSince > 1_000
        }
        println("==== $title ====")
        shown.forEach(::println)
        println("====")
    }

    @Test
    fun launch() {
        setNetwork(app, validated = true)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = ActivityScenario.launch<Activity>(launcher)
        printScreen("The launcher's first screen")

        val username = System.getProperty("username") ?: return
        val password = System.getProperty("password").orEmpty()
        compose.waitForTag("login_button")
        compose.onNodeWithTag("login_button").performClick()
        compose.waitForTag("username_field")
        compose.onNodeWithTag("username_field").performTextInput(username)
        compose.onNodeWithTag("password_field").performTextInput(password)
        compose.clickWhenEnabled("login_submit")
        // The login either hands over to another activity or answers on the login screen.
        var next: Intent? = null
        compose.waitFor {
            next = shadowOf(app).nextStartedActivity
            next != null || compose.onAllNodes(hasTestTag("dialog_message")).fetchSemanticsNodes().isNotEmpty()
        }
        // The launcher's activity finishes itself when it hands over.
        next?.let { first.close(); ActivityScenario.launch<Activity>(it) }
        printScreen(if (next != null) "After logging in as $username" else "The login answers")
    }
}
