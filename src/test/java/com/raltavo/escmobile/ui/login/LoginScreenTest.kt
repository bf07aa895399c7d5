package com.raltavo.escmobile.ui.login

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.model.start.LoginType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BackendServer

/**
 * Logging in on the login screen: the server's refusal is shown, then the right password
 * completes the login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = BackendServer(0).start().also { System.setProperty("escmobile.baseUrl", it.baseUrl()) }

    @After
    fun stop() {
        System.clearProperty("escmobile.baseUrl")
        server.stop()
    }

    @Test
    fun userLogsIn() {
        val graph = DataGraph(ApplicationProvider.getApplicationContext<Application>())
        val factory = viewModelFactory {
            initializer {
                graph.run {
                    LoginViewModel(configurationRepository, sessionRepository, punchRepository, pushRepository, tracker, tracer)
                }
            }
        }
        val completed = mutableListOf<Pair<Boolean, Boolean>>()
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "login") {
                composable("login") {
                    LoginScreen(it, factory, LoginType.Default, graph.biometricsUtil, graph.tracker, {}, {}) { a, b ->
                        completed.add(a to b)
                    }
                }
            }
        }

        compose.waitUntil(15_000) { compose.onAllNodes(hasTestTag("username_field")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("username_field").performTextInput("javery")
        compose.onNodeWithTag("password_field").performTextInput("wrong")
        compose.onNodeWithTag("login_submit").performClick()
        compose.waitUntil(15_000) {
            compose.onAllNodes(hasText("The username or password is incorrect.")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("OK").performClick()

        compose.onNodeWithTag("password_field").performTextReplacement("Welcome1!")
        compose.onNodeWithTag("login_submit").performClick()
        // The login's later steps are posted to the main looper while the screen is idle.
        compose.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idle()
            completed.isNotEmpty()
        }
        assertEquals(listOf(true to true), completed)
    }
}
