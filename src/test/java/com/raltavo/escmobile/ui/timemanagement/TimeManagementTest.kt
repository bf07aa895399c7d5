package com.raltavo.escmobile.ui.timemanagement

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.timemanagement.LoadType
import com.raltavo.escmobile.model.timemanagement.TimeManagementAction
import com.raltavo.escmobile.repository.TimeEntryRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.HapticsUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Supervisor time management against the backend stand-in: the pay group's employees loaded with
 * their hours, one selected and approved in a mass approval, and then listed as approved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeManagementTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    @Test
    fun selectedEmployeesAreApprovedTogether() {
        runBlocking { graph.sessionRepository.loginUser("dcruz", "Welcome1!") }
        val viewModel = TimeManagementViewModel(TimeEntryRepository(graph.apiRouter), ConnectionUtil(app), HapticsUtil(app))
        val unapproved = await { viewModel.state.data?.unapprovedEmployees?.takeIf { it.isNotEmpty() } }
        assertTrue(viewModel.state.data!!.access.canApprove)

        val chosen = unapproved.first()
        viewModel.onEmployeeSelected(true, chosen)
        val selected = await { viewModel.state.data!!.unapprovedEmployees.filter { it.selected }.takeIf { it.isNotEmpty() } }
        viewModel.massApproveEmployees(LoadType.Approval, selected)

        val done = await {
            (viewModel.state.data!!.action as? TimeManagementAction.ShowLoadingProgress)?.takeIf { it.shouldNotifyApprovalResult }
        }
        assertFalse(done.withApprovalErrors)
        await { viewModel.state.data!!.approvedEmployees.firstOrNull { it.id == chosen.id } }
        assertTrue(viewModel.state.data!!.unapprovedEmployees.none { it.id == chosen.id })
    }
}
