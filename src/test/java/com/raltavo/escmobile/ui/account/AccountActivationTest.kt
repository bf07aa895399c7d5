/*
 * Drives AccountActivationViewModel through real repository calls to a BackendServer that each
 * test instance starts and stops after the test. The view model's state is read through await,
 * which polls until its lambda gives a non-null value. The test runs four cases in order: a failed
 * identify, a successful identify, a create step with bad fields, and a second view model that
 * skips identify.
 */
package com.raltavo.escmobile.ui.account

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.account.AccountActivationAction
import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest
import com.raltavo.escmobile.repository.AccountActivationRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.util.HapticsUtil
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Account activation's failures against the backend stand-in (the steps in order are run from the
 * launcher in StartActivityTest): no such employee, field errors of the create step, an expired
 * activation session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountActivationTest {
    /**
     * Started in the field initializer, so each test instance has its server before the DataGraph
     * below is built.
     */
    private val server = startBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val graph = DataGraph(context)
    private val viewModel = AccountActivationViewModel(
        AccountActivationRepository(graph.apiRouter, graph.dataStore), graph.tracker, HapticsUtil(context)
    )
    /**
     * Details that the identify step accepts; the other cases copy them with one field changed.
     */
    private val park = AccountActivationIdentifyRequest("Park", LocalDate.of(1990, 4, 12), "0045")

    @After
    fun stop() {
        server.stopBackend()
    }

    @Test
    fun failuresKeepTheStepOrRestartIt() {
        viewModel.updateIdentifyRequest(park.copy(lastName = "Nobody"))
        viewModel.submitIdentify()
        // An unknown last name puts the message in loadData.info and leaves the action at
        // NoAction, so the user stays on the identify step.
        assertEquals("We could not find an employee with these details.", await { viewModel.state.loadData.info }.message)
        assertEquals(AccountActivationAction.NoAction, viewModel.state.data!!.action)

        viewModel.updateIdentifyRequest(park)
        viewModel.submitIdentify()
        // takeIf turns any other action into null, so await keeps polling until SubmitSuccess.
        await { viewModel.state.data!!.action.takeIf { it == AccountActivationAction.SubmitSuccess } }
        // Cleared before the create step, so the next await can only see the action that the
        // create submission sets.
        viewModel.clearAction()
        // Starts from the create request the identify step left in state and spoils four fields at
        // once, so a single submission is expected to flag all four as errors.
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
        // The as? cast yields null until the action is SessionExpired, which keeps await polling.
        val action = await { expired.state.data!!.action as? AccountActivationAction.SessionExpired }
        assertEquals("Your activation session has expired.", action.error)
        // SessionExpired also resets the identify request to an empty last name and identifier and
        // no date of birth, so the user starts over from the first step.
        assertEquals(park.copy(lastName = "", dateOfBirth = null, identifier = ""), expired.state.data!!.identifyRequest)
    }
}
