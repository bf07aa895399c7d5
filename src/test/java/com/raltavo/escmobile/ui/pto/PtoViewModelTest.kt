/*
 * Logs in, builds a PtoViewModel whose construction loads the companies, then asks for one
 * company's balances. Those balances come back as a flat list of PtoBalanceRow values. The test
 * checks the order of that list and casts each row to the kind expected at its position.
 */
package com.raltavo.escmobile.ui.pto

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.pto.PtoData.PtoBalanceRow
import com.raltavo.escmobile.repository.PtoRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.ui.theme.pieChartColors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * AIMS PTO against the backend stand-in: the companies load, and a chosen company's balances come
 * as a policy-date header followed by its plans, each plan with the next chart colour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PtoViewModelTest {
    /**
     * One server per test instance, stopped after the test.
     */
    private val server = startBackend()
    private val graph = DataGraph(ApplicationProvider.getApplicationContext<Application>())

    @After
    fun stop() {
        server.stopBackend()
    }

    @Test
    fun companyChoiceLoadsBalancesGroupedByPolicyDate() {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        val viewModel = PtoViewModel(PtoRepository(graph.apiRouter))
        // The companies arrive without any call, in the order 101 then 102.
        assertEquals(listOf(101, 102), await { viewModel.state.data }.companies.map { it.id })

        viewModel.getPtoBalance(101)
        val rows = await { viewModel.state.data!!.ptoBalances }
        // Three rows are one date header followed by two plans.
        assertEquals(3, rows.size)
        // The first row must be the header. The cast fails if a plan comes first.
        assertEquals(2026, (rows[0] as PtoBalanceRow.PtoBalanceDate).policyDate.year)
        val plans = rows.drop(1).map { it as PtoBalanceRow.PtoBalancePlan }
        assertEquals(listOf("Vacation", "Sick"), plans.map { it.vacationPlan.planLevel })
        // Colours are handed out in order, so the two plans take the first two entries of
        // pieChartColors.
        assertEquals(pieChartColors.take(2), plans.map { it.color })
        // The balance is shown with two decimals and the unit "hours".
        assertEquals("62.25 hours", plans[0].vacationPlan.getFormattedBalance())
    }
}
