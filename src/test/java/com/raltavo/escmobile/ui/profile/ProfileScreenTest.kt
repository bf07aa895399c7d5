/*
 * Builds a ProfileViewModel after logging in, then runs one long flow against it. Each edit
 * request is derived from the profile that was loaded first. After each update, the flow waits for
 * the matching ProfileAction, asks for the profile again and polls until the saved value shows up.
 * The validity checks run on copies, so the requests that are sent stay unchanged.
 */
package com.raltavo.escmobile.ui.profile

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.profile.EmergencyContactType
import com.raltavo.escmobile.model.profile.ProfileAction
import com.raltavo.escmobile.model.profile.toEmergencyEditRequest
import com.raltavo.escmobile.model.profile.toPersonalEditRequest
import com.raltavo.escmobile.repository.ProfileRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.util.HapticsUtil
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
 * Profile against the backend stand-in: the personal information and emergency contact edits
 * checked, saved and read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    /**
     * Logs in first, since construction starts the company load awaited in the test.
     */
    private fun viewModel(): ProfileViewModel {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        return ProfileViewModel(ProfileRepository(graph.apiRouter), HapticsUtil(app))
    }

    @Test
    fun editsAreValidatedSavedAndReadBack() {
        val viewModel = viewModel()
        // The first company's id is used for every later load and edit.
        val company = await { viewModel.state.data }.companies.first()
        viewModel.getProfile(company.id)
        val profile = await { viewModel.state.data!!.profile }

        // Seeds the personal edit from the loaded profile, so the unchanged request must already
        // pass validation.
        val personal = profile.toPersonalEditRequest(company.id)
        assertTrue(personal.isValid())
        // A four-digit zip fails, while the profile's own zip passes.
        assertFalse(personal.copy(zip = "7700").isValid())
        // Only the mobile phone differs from the loaded profile.
        viewModel.updatePersonalInfo(personal.copy(mobilePhone = "7135550199"))
        await { viewModel.state.data!!.action.takeIf { it == ProfileAction.PersonalInfoUpdated } }
        // Cleared so the later wait for EmergencyContactUpdated is not met by a stale action.
        viewModel.clearAction()
        viewModel.getProfile(company.id)
        // A reload may first return the old number, so the wait polls until the new one appears.
        await { viewModel.state.data!!.profile!!.personalInformation.mobilePhone.takeIf { it == "7135550199" } }

        // Built from the profile captured before the personal edit, since only the contact fields
        // matter here.
        val contact = profile.toEmergencyEditRequest(company.id, EmergencyContactType.PrimaryContact)
        // The alternate contact lives in another state than the employee, and keeps it.
        assertEquals("LA", profile.toEmergencyEditRequest(company.id, EmergencyContactType.AlternateContact).stateId)
        // A first name of only a space counts as invalid, so the check is not just for emptiness.
        assertFalse(contact.copy(firstName = " ").isValid)
        // An email with nothing after the at sign is invalid.
        assertFalse(contact.copy(email = "morgan@").isValid)
        viewModel.updateEmergencyContact(contact.copy(firstName = "Riley"))
        await { viewModel.state.data!!.action.takeIf { it == ProfileAction.EmergencyContactUpdated } }
        viewModel.getProfile(company.id)
        // takeIf keeps await polling until the reload shows Riley.
        assertEquals("Riley", await { viewModel.state.data!!.profile!!.emergencyContact?.firstName?.takeIf { it == "Riley" } })
    }
}
