/*
 * Holds the screen state for retirement plans and updates it from the repositories in coroutines
 * started through launch. Initialisation loads the plans, picks a starting plan and then runs
 * selectPlan to fetch that plan's history. Later writes to state.data happen under state.mutex,
 * each copying the current data and replacing some fields. Downloading a fact sheet stores the
 * file and sets an action that clearAction later resets.
 */
package com.raltavo.escmobile.ui.retirement

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.common.FileViewerData
import com.raltavo.escmobile.model.retirement.RetirementAction
import com.raltavo.escmobile.model.retirement.RetirementData
import com.raltavo.escmobile.model.retirement.RetirementList
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.FileRepository
import com.raltavo.escmobile.repository.RetirementRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.R
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

class RetirementViewModel @Inject constructor(
    private val repository: RetirementRepository,
    internal val fileRepository: FileRepository,
    private val tracker: Tracker
) : ViewModel() {
    var state by mutableStateOf(UiState<RetirementData>(LoadData.FeedbackLoading))
        internal set

    init {
        // A load result that carries info also records an "Unavailable" analytics event before
        // being applied to state.
        launch(onLoadData = {
            if (it.info != null)
                tracker.trackEvent("401K", "Load Details", "Unavailable")
            ::state.loadData(it)
        }) {
            val retirement = repository.getRetirement()
            // With several plans, start on the one with the highest first balance
            state = state.copy(data = RetirementData(
                retirement,
                if (retirement.plans.size == 1) retirement.plans.first() else retirement.plans.maxBy { it.balances[0].value }
            ))

            // Joining keeps this coroutine running until the starting plan's history is in state.
            selectPlan(state.data!!.selectedPlan).join()
        }
    }

    fun clearInfo() {
        ::state.clearInfo()
    }

    fun clearAction() = launch {
        state.mutex.withLock {
            state.data?.let {
                // Sets only the action back to NoAction and does nothing while data is still null.
                state = state.copy(data = it.copy(action = RetirementAction.NoAction))
            }
        }
    }

    fun selectPlan(plan: RetirementList.Plan): Job = launch(onLoadData = (::state)::loadData) {
        state.mutex.withLock {
            // Selection is ignored until data exists, and the history fetch runs while the lock is
            // held, so other writers wait for it.
            state.data?.let {
                state = state.copy(
                    data = it.copy(
                        selectedPlan = plan,
                        retirementHistory = repository.getRetirementHistory(plan.id)
                    )
                )
            }
        }
    }

    fun downloadFactSheet(option: RetirementList.Plan.Option) = launch(
        onLoadData = {
            ::state.loadData(when (it) {
                is LoadData.Info -> it.copy(messageRes = R.string.fact_sheet_error)
                else -> it
            })
        }) {
        val uri = Uri.parse(option.factSheet)
        // A path of /docs/fund.pdf gives fund.pdf, and a URI without a path gives an empty name.
        val fileName = uri.path?.let { File(it).name } ?: ""
        val file = fileRepository.downloadFile(uri = uri, fileName = fileName)

        state.mutex.withLock {
            state.data?.let {
                state = state.copy(
                    data = it.copy(
                        fileViewerData = FileViewerData(file, option.name),
                        action = RetirementAction.FactSheetDownloaded
                    )
                )
            }
        }
    }
}
