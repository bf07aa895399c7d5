/*
 * Holds the PTO screen's Compose state: on creation it loads the company list, and on request it
 * fetches one company's balance and flattens it into display rows. Both loads run through launch
 * with state.loadData as the loading callback, but only the initial one is retryable.
 * getPtoBalance depends on the companies load having finished, because it does nothing while
 * state.data is null.
 */
package com.raltavo.escmobile.ui.pto

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.pto.PtoData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.repository.PtoRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import com.raltavo.escmobile.ui.theme.pieChartColors
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

class PtoViewModel @Inject constructor(
    private val repository: PtoRepository
) : ViewModel() {

    var state by mutableStateOf(UiState<PtoData>(LoadData.FeedbackLoading))
        private set

    fun clearInfo() {
        ::state.clearInfo()
    }

    init {
        launch(retryable = true,
            onLoadData = (::state)::loadData
        ) {
            state = state.copy(
                data = PtoData(
                    companies = repository.getCompanies(DrawerRoute.AimsPto.route).companies
                )
            )
        }
    }

    fun getPtoBalance(companyId: Int): Job = launch(
        onLoadData = (::state)::loadData
    ) {
        // Colors keep cycling across all date groups
        var colorIndex = 0
        // The lock stops two balance requests from interleaving their read-and-copy of state.
        state.mutex.withLock {
            // If companies have not loaded yet, the request ends without changing state.
            val data = state.data ?: return@withLock
            val current = state
            val balance = repository.getPtoBalance(companyId)

            // Sorted details dated A, A, B become [Date A, Plan, Plan, Date B, Plan], and the
            // third plan gets color index 2 modulo the palette size.
            val allRows = balance.displayView.ptoDetails.sortedBy { it.policyDate }
                .groupBy { it.policyDate }
                .flatMap { (policyDate, details) ->
                    listOf(PtoData.PtoBalanceRow.PtoBalanceDate(policyDate))
                        .plus(
                            details.map { detailsView ->
                                PtoData.PtoBalanceRow.PtoBalancePlan(
                                    vacationPlan = detailsView,
                                    color = pieChartColors[colorIndex++ % pieChartColors.size]
                                )
                            }
                        )
                }

            // Only ptoBalances is replaced; the loaded companies stay.
            state = current.copy(data = data.copy(ptoBalances = allRows))
        }
    }
}
