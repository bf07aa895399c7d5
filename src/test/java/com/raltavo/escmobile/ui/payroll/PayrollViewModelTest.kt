/*
 * Builds a PayrollViewModel on a PayrollRepository that shares the DataGraph's apiRouter. The
 * login through the graph's sessionRepository therefore runs before the view model is built. The
 * test then alternates between a view model call and an await on its state. The action or info is
 * cleared between steps so that an old value cannot end the next wait. The pending list is awaited
 * without any load call, so the view model fills it by itself.
 */
package com.raltavo.escmobile.ui.payroll

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.R
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.payroll.PayrollAction
import com.raltavo.escmobile.repository.PayrollRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.util.HapticsUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Payroll approval against the backend stand-in: a payroll's detail, an approval and a decline
 * with its comment, each refreshing the pending list, and a second approval refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayrollViewModelTest {
    private val server = startBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built on the Robolectric application context, so its repositories all share one session.
     */
    private val graph = DataGraph(context)

    @After
    fun stop() {
        server.stopBackend()
    }

    @Test
    fun approveAndDeclineRefreshThePendingList() {
        runBlocking { graph.sessionRepository.loginUser("dcruz", "Welcome1!") }
        val viewModel = PayrollViewModel(PayrollRepository(graph.apiRouter), HapticsUtil(context))
        assertEquals(listOf("PR-9001", "PR-9002"), await { viewModel.state.data }.payrollList.payrolls.map { it.eventId })

        viewModel.getPayrollDetail("PR-9001")
        // await polls until the lambda returns non-null. takeIf turns any other action into null,
        // so the wait lasts until PayrollDetailReady arrives.
        await { viewModel.state.data!!.action.takeIf { it == PayrollAction.PayrollDetailReady } }
        val detail = viewModel.state.data!!.payrollDetail!!
        assertTrue(detail.canView)
        // Reset here so the PayrollApproved check below sees a new action, not the detail one.
        viewModel.clearAction()

        viewModel.approvePayroll(detail.payrollInfo.eventId, detail.payrollInfo.payStatusDateTime)
        // PR-9001 is approved here, which leaves only PR-9002 in the refreshed list checked two
        // lines below.
        assertEquals(R.string.payroll_approved, await { viewModel.state.loadData.info }.messageRes)
        assertEquals(PayrollAction.PayrollApproved, viewModel.state.data!!.action)
        assertEquals(listOf("PR-9002"), viewModel.state.data!!.payrollList.payrolls.map { it.eventId })
        // Without this, the next await on info would return the approval's message at once.
        viewModel.clearInfo()

        // Reuses PR-9001's payStatusDateTime for PR-9002.
        viewModel.declinePayroll("PR-9002", detail.payrollInfo.payStatusDateTime, "Hours missing")
        assertEquals(R.string.payroll_rejected, await { viewModel.state.loadData.info }.messageRes)
        assertTrue(viewModel.state.data!!.payrollList.payrolls.isEmpty())
        viewModel.clearInfo()

        viewModel.approvePayroll("PR-9001", detail.payrollInfo.payStatusDateTime)
        // PR-9001 is already approved. This refusal arrives as message text, not as a string
        // resource like the two results above.
        assertEquals("This payroll can't be changed.", await { viewModel.state.loadData.info }.message)
    }
}
