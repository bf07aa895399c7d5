package com.raltavo.escmobile.ui.contact

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.repository.ContactRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.ui.component.SearchAction
import com.raltavo.escmobile.ui.component.TopBarAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Contacts against the backend stand-in: the company's Raltavo contacts and employees listed, the
 * top bar's search narrowing both, and a tapped employee's detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = startBackend()
    private val graph = DataGraph(ApplicationProvider.getApplicationContext<Application>())

    @After
    fun stop() {
        server.stopBackend()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun searchAndOpenAnEmployee() {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        val factory = viewModelFactory { initializer { ContactViewModel(ContactRepository(graph.apiRouter)) } }
        var search: SearchAction? = null
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "contacts") {
                composable("contacts") {
                    ContactScreen(it, factory, { action: TopBarAction -> search = action as SearchAction }, {}, graph.tracker)
                }
            }
        }
        waitForText("ESC Center")
        waitForText("Dana Cruz")

        compose.runOnIdle { search!!.onSearchQueryChanged("Payroll") }
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Dana Cruz")).fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithText("ESC Center").assertCountEquals(0)
        compose.onNodeWithText("Payroll").assertExists()

        compose.runOnIdle { search!!.onSearchQueryChanged("cruz") }
        waitForText("Dana Cruz")
        compose.onNodeWithText("Dana Cruz").performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(hasTestTag("contact_detail")).fetchSemanticsNodes().isNotEmpty() }
    }
}
