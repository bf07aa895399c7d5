/*
 * The first test logs in and drives a TimesheetViewModel. Nothing loads until initTimesheetData is
 * called. Each later call is awaited in state.data, including the approval error, which lands
 * there rather than in loadData. The second test needs no server: it builds TimesheetData directly
 * and checks how groupedPayPeriods orders periods under section headers.
 */
package com.raltavo.escmobile.ui.timesheet

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.timesheet.ApprovalAction
import com.raltavo.escmobile.model.timesheet.PayPeriod
import com.raltavo.escmobile.model.timesheet.PayPeriodList
import com.raltavo.escmobile.model.timesheet.TimesheetData
import com.raltavo.escmobile.repository.TimeEntryRepository
import com.raltavo.escmobile.util.HapticsUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The employee's timesheet view model against the backend stand-in: another period chosen, and an
 * approval the server refuses; the periods of two pay groups listed under one header each.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimesheetTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend()
    /**
     * One server per test instance, stopped after each test.
     */
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    /**
     * Logs in before the view model is built.
     */
    private fun viewModel(): TimesheetViewModel {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        return TimesheetViewModel(TimeEntryRepository(graph.apiRouter), HapticsUtil(app), graph.tracker)
    }

    /**
     * Matches text regardless of case.
     */
    private fun shown(text: String) = compose.shown(text, ignoreCase = true)

    @Test
    fun periodsSwitchAndARefusedApprovalShowsItsError() {
        val viewModel = viewModel()
        // With both arguments null, the view model picks the default period, PP-2026-25.
        viewModel.initTimesheetData(null, null)
        // Totals and punches arrive separately, so the wait needs both.
        val data = await { viewModel.state.data?.takeIf { it.totalHoursList != null && it.punchesList != null } }
        assertEquals("PP-2026-25", data.selectedPeriodId)

        // groupedPayPeriods mixes Section headers with Item entries, and filterIsInstance keeps
        // only the items.
        val earlier = data.groupedPayPeriods.filterIsInstance<PayPeriod.Item>().first { it.payPeriodId == "PP-2026-24" }
        viewModel.switchPayPeriod(earlier)
        // The old period's totals may still be present, so the wait also requires the new period
        // id.
        await { viewModel.state.data?.takeIf { it.selectedPeriodId == "PP-2026-24" && it.totalHoursList != null } }
        // A detail grid exists once the chosen period has loaded.
        assertNotNull(viewModel.state.data!!.detailGrid)

        viewModel.updateTimesheetApprovalStatus(ApprovalAction.SupervisorApprove, "ITA:Timesheet")
        // The server's refusal text is stored in approvalError inside state.data.
        assertEquals("This approval can't be changed.", await { viewModel.state.data!!.approvalError }.error)
    }

    @Test
    fun periodsOfTwoPayGroupsStayUnderTheirOwnHeaders() {
        // Builds a period with the same start and end date, using idx as its id.
        fun period(group: Int, idx: String, start: String) = PayPeriodList.PayPeriod(group, PayPeriodList.PeriodDate(idx, start, start))
        // The three periods are given out of group order: W1 and W2 are in group 1, and B1 in
        // group 2 sits between them.
        val data = TimesheetData(
            PayPeriodList.Employee(2, "Jordan Avery", "E10042"), "W2", "W2",
            listOf(period(1, "W1", "12/01/2026"), period(2, "B1", "12/03/2026"), period(1, "W2", "12/08/2026")),
            listOf(PayPeriodList.PayGroup(1, "Weekly"), PayPeriodList.PayGroup(2, "Biweekly")),
        )
        // In this example, W2 moves ahead of B1 to join W1 under the Weekly header, while B1
        // follows under Biweekly. Periods are grouped by pay group while keeping their order
        // within each group.
        assertEquals(
            listOf("Weekly", "W1", "W2", "Biweekly", "B1"),
            data.groupedPayPeriods.map { if (it is PayPeriod.Section) it.name else (it as PayPeriod.Item).payPeriodId },
        )
    }
}
