/*
 * Holds the payroll screen's Compose state and updates it from the payroll repository. The payroll
 * list is first loaded when the view model is constructed. Later, the detail, approve and decline
 * calls replace parts of the existing PayrollData and set an action for the UI, which clearAction
 * sets back to NoAction. Each of these later updates runs under the state's mutex and changes
 * nothing while data is still null. Approve and decline end by throwing a ViewModelException that
 * carries a string resource, so both success and failure reach the screen through the onLoadData
 * handler given to launch.
 */
package com.raltavo.escmobile.ui.payroll

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.payroll.PayrollAction
import com.raltavo.escmobile.model.payroll.PayrollData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.exception.ViewModelException
import com.raltavo.escmobile.repository.PayrollRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.HapticsUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject

class PayrollViewModel @Inject constructor(
    private val repository: PayrollRepository,
    private val hapticsUtil: HapticsUtil,
) : ViewModel() {

    /**
     * Starts as FeedbackLoading before the first list fetch reports through loadData.
     */
    var state by mutableStateOf(UiState<PayrollData>(loadData = LoadData.FeedbackLoading))
        private set

    init {
        launch(true, (::state)::loadData) {
            // Only the list is passed, so the other PayrollData fields take their defaults.
            state = state.copy(data = PayrollData(payrollList = repository.getPayrolls()))
        }
    }

    fun getPayrollDetail(payrollId: String): Job =
        launch(onLoadData = (::state)::loadData) {
            // The mutex makes this read, copy and write one step against the other updaters, so
            // one coroutine's copy of state cannot overwrite another's change.
            state.mutex.withLock {
                // While data is null, the detail is not fetched at all and no action is set.
                state.data?.let { data ->
                    state = state.copy(
                        data = data.copy(
                            payrollDetail = repository.getPayrollDetail(payrollId),
                            action = PayrollAction.PayrollDetailReady,
                        ),
                    )
                }
            }
        }

    fun approvePayroll(payrollId: String, payrollDate: String): Job =
        launch(
            onLoadData = {
                // Only infos without a message resource count as failures
                if (it.info?.takeIf { info -> info.messageRes == null } != null)
                    hapticsUtil.feedbackOnFailure()
                ::state.loadData(it)
            },
        ) {
            // Runs before the mutex is taken, so a failing approval leaves the block before the
            // list is fetched again or the success haptic plays.
            repository.approvePayroll(payrollId, payrollDate)
            state.mutex.withLock {
                // The whole list is fetched again rather than edited in place, so it shows what
                // the repository returns after the approval.
                state.data?.let { data ->
                    state = state.copy(
                        data = data.copy(
                            payrollList = repository.getPayrolls(),
                            action = PayrollAction.PayrollApproved,
                        ),
                    )
                }
            }
            // This haptic still plays when data was null and the list was not refreshed.
            hapticsUtil.feedbackOnSuccess()
            // The confirmation message is delivered through the load handler
            throw ViewModelException(messageRes = R.string.payroll_approved)
        }

    fun declinePayroll(payrollId: String, payrollDate: String, comment: String): Job =
        launch(
            onLoadData = {
                // Only infos without a message resource count as failures
                if (it.info?.takeIf { info -> info.messageRes == null } != null)
                    hapticsUtil.feedbackOnFailure()
                ::state.loadData(it)
            },
        ) {
            // As in approvePayroll, the repository call comes first, so a failure skips the list
            // refresh, the PayrollDeclined action and the success haptic.
            repository.declinePayroll(payrollId, payrollDate, comment)
            state.mutex.withLock {
                state.data?.let { data ->
                    state = state.copy(
                        data = data.copy(
                            payrollList = repository.getPayrolls(),
                            action = PayrollAction.PayrollDeclined,
                        ),
                    )
                }
            }
            hapticsUtil.feedbackOnSuccess()
            // The confirmation message is delivered through the load handler
            throw ViewModelException(messageRes = R.string.payroll_rejected)
        }

    /**
     * Sets action back to NoAction under the same mutex, so it cannot interleave with an approve
     * or decline update; with null data it does nothing.
     */
    fun clearAction(): Job =
        launch {
            state.mutex.withLock {
                state.data?.let { data ->
                    state = state.copy(data = data.copy(action = PayrollAction.NoAction))
                }
            }
        }

    /**
     * Unlike the other updates, this runs synchronously and does not take the mutex.
     */
    fun clearInfo() {
        ::state.clearInfo()
    }
}
