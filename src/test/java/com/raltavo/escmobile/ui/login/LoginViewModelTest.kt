package com.raltavo.escmobile.ui.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.start.LoginAction
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The login view model's outcomes against the backend stand-in: each failure code and the attempt
 * count map to their action, and without a server only the demo pair runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    private val server = startBackend()
    private val graph = DataGraph(ApplicationProvider.getApplicationContext<Application>())
    private val viewModel = graph.run {
        LoginViewModel(configurationRepository, sessionRepository, punchRepository, pushRepository, tracker, tracer)
    }

    init {
        await { viewModel.state.data }
    }

    @After
    fun stop() {
        server.stopBackend()
    }

    private fun outcome(block: LoginViewModel.() -> Unit): LoginAction {
        viewModel.clearAction()
        await { viewModel.state.data!!.action.takeIf { it == LoginAction.NoAction } }
        viewModel.block()
        return await {
            viewModel.state.data!!.action.takeIf {
                it != LoginAction.NoAction && it != LoginAction.LoggingIn && it != LoginAction.LoadingData &&
                    !viewModel.state.loadData.loading
            }
        }
    }

    @Test
    fun failuresMapToActionsByCodeThenAttemptCount() {
        assertEquals(LoginAction.InvalidWithBiometrics, outcome { login("javery", "wrong", true) })
        assertEquals(LoginAction.PasswordExpired, outcome { login("slee", "Welcome1!", false) })
        // The third failed attempt of this screen, whoever it was for.
        assertEquals(LoginAction.TooManyLoginAttempts, outcome { login("dcruz", "wrong", false) })
        outcome { login("dcruz", "wrong", false) }
        // Locked outranks the attempt count.
        assertEquals(LoginAction.AccountLocked, outcome { login("dcruz", "wrong", false) })
    }

    @Test
    fun withoutServerOnlyTheDemoPairLogsIn() {
        server.stop()
        assertEquals(LoginAction.ServiceUnavailable(null), outcome { login("javery", "Welcome1!", false) })
        // AppDataStore turns demo off once when it is built; the demo switch must come after that.
        Thread.sleep(300)
        viewModel.login("GoogleTester", "<demo-password>", false)
        await { runBlocking { graph.dataStore.isDemoActive().first() }.takeIf { it } }
    }
}
