package com.raltavo.escmobile.ui.account

import android.app.Application
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.account.AccountActivationAction
import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest
import com.raltavo.escmobile.repository.AccountActivationRepository
import com.raltavo.escmobile.util.HapticsUtil
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BackendServer

/**
 * Account activation against the backend stand-in: the four steps in order on screen, ending in
 * an account that logs in; and the view model's failures: no such employee, field errors of the
 * create step, an expired activation session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountActivationTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = BackendServer(0).start().also { System.setProperty("escmobile.baseUrl", it.baseUrl()) }
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val graph = DataGraph(context)
    private val viewModel = AccountActivationViewModel(
        AccountActivationRepository(graph.apiRouter, graph.dataStore), graph.tracker, HapticsUtil(context)
    )
    private val park = AccountActivationIdentifyRequest("Park", LocalDate.of(1990, 4, 12), "0045")

    @After
    fun stop() {
        System.clearProperty("escmobile.baseUrl")
        server.stop()
    }

    private fun waitFor(tag: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun employeeActivatesAccountStepByStep() {
        val factory = viewModelFactory { initializer { viewModel } }
        var activated = false
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "activation") {
                composable("activation") { AccountActivationScreen(it, factory, {}, { activated = true }, graph.tracker) }
            }
        }
        waitFor("identify_submit")
        viewModel.updateIdentifyRequest(park)
        compose.onNodeWithTag("identify_submit").performClick()

        waitFor("username_field")
        compose.onNodeWithTag("username_field").performTextInput("rpark01")
        compose.onNodeWithTag("password_field").performTextInput("Sunny2026!")
        compose.onNodeWithTag("confirm_password_field").performTextInput("Sunny2026!")
        compose.onNodeWithTag("email_field").performTextInput("riley.park@example.com")
        compose.onNodeWithTag("create_submit").performScrollTo().performClick()

        waitFor("answer_field_2")
        listOf("Rex", "Springfield", "Beetle").forEachIndexed { index, answer ->
            compose.onNodeWithTag("answer_field_$index").performScrollTo().performTextInput(answer)
        }
        compose.onNodeWithTag("security_submit").performScrollTo().performClick()

        waitFor("confirmation_login")
        compose.onNodeWithTag("confirmation_login").performClick()
        assertTrue(activated)
        runBlocking { graph.sessionRepository.loginUser("rpark01", "Sunny2026!") }
    }

    @Test
    fun failuresKeepTheStepOrRestartIt() {
        viewModel.updateIdentifyRequest(park.copy(lastName = "Nobody"))
        viewModel.submitIdentify()
        assertEquals("We could not find an employee with these details.", await { viewModel.state.loadData.info }.message)
        assertEquals(AccountActivationAction.NoAction, viewModel.state.data!!.action)

        viewModel.updateIdentifyRequest(park)
        viewModel.submitIdentify()
        await { viewModel.state.data!!.action.takeIf { it == AccountActivationAction.SubmitSuccess } }
        viewModel.clearAction()
        viewModel.updateCreateRequest(viewModel.state.data!!.createRequest.copy(username = "javery", password = "short", email = "x", phoneNumber = "123"))
        viewModel.submitCreate()
        await { viewModel.state.data!!.action.takeIf { it == AccountActivationAction.SubmitFailure } }
        val result = viewModel.state.data!!.createResult
        assertTrue(result.isUsernameError() && result.isPasswordError() && result.isEmailError() && result.isPhoneError())

        // Without an identify step there is no activation token: the activation starts over.
        val expired = AccountActivationViewModel(
            AccountActivationRepository(graph.apiRouter, graph.dataStore), graph.tracker, HapticsUtil(context)
        )
        expired.updateIdentifyRequest(park)
        expired.submitCreate()
        val action = await { expired.state.data!!.action as? AccountActivationAction.SessionExpired }
        assertEquals("Your activation session has expired.", action.error)
        assertEquals(park.copy(lastName = "", dateOfBirth = null, identifier = ""), expired.state.data!!.identifyRequest)
    }
}
