/*
 * Hosts RetirementScreen in a one-destination NavHost with a factory that returns one prepared
 * RetirementViewModel. This lets the test read the same state the screen shows. Every LoadData the
 * screen reports is collected in a list, so a failure is still seen after the screen moves past
 * it. The expected asset-class total is computed from the loaded plan itself, so the check
 * compares the screen with the model's own sums rather than a fixed figure.
 */
package com.raltavo.escmobile.ui.retirement

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.waitFor
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.retirement.totalInvestmentBalance
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.repository.RetirementRepository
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
 * 401(k) against the backend stand-in: the plan with its balance, history and investments, the
 * asset-class view with each group's totals, and a fact sheet that cannot be fetched reported with
 * its own message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetirementScreenTest {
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
     * Exact text match, unlike the substring match used in the performance test.
     */
    private fun shown(text: String) = compose.shown(text)

    @Test
    fun planInvestmentsAssetClassesAndFactSheetFailure() {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        // Built after the login so its first load runs with a session.
        val viewModel = RetirementViewModel(RetirementRepository(graph.apiRouter), graph.fileRepository, graph.tracker)
        val factory = viewModelFactory { initializer { viewModel } }
        // Keeps every LoadData in order, not just the latest one.
        val loads = mutableListOf<LoadData>()
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "401k") {
                composable("401k") { RetirementScreen(it, factory, { load -> loads += load }, graph.tracker) }
            }
        }
        // The fund name can appear before the history arrives, so both are waited for.
        compose.waitFor { shown("Target Retirement 2055") && viewModel.state.data?.retirementHistory != null }
        // The chart history's first series holds twelve points.
        assertEquals(12, viewModel.state.data!!.retirementHistory!!.chartHistory.first.size)

        // Read before the toggle, since getAssetClassGroups and getInvestmentOptionList are taken
        // from this plan.
        val plan = viewModel.state.data!!.selectedPlan
        // Scrolling is needed because the toggle can lie below the plan summary.
        compose.onNodeWithText(app.getString(R.string.asset_class_toggle_text)).performScrollTo().performClick()
        val fixedIncome = plan.getAssetClassGroups().first { it.key == "Fixed Income" }.value
        // The group total is formatted by totalInvestmentBalance, so the screen must show that
        // exact string.
        compose.waitFor { shown("Fixed Income") && shown(fixedIncome.totalInvestmentBalance()) }

        // Each option comes paired, and the first one whose factSheet is set is picked.
        val withSheet = plan.getInvestmentOptionList().first { it.second.factSheet != null }.second
        viewModel.downloadFactSheet(withSheet)
        // The failure is looked for in the collected loads, since the screen may already have
        // moved on from it.
        compose.waitFor { loads.any { it.info?.messageRes == R.string.fact_sheet_error } }
        // The failed download leaves the loaded data in place.
        assertNotNull(viewModel.state.data)
    }
}
