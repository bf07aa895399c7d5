/*
 * Loads and holds the state of a timesheet screen: an employee's pay periods, the selected
 * period's total hours and, depending on access flags, its punches, hours and dollars, and it can
 * send approve or unapprove actions. initTimesheetData has to run before the other public methods,
 * because they read state.data with !! and fail while it is null. switchPayPeriod first fetches
 * total hours, then starts a separate launch for each section the reference data grants access to.
 * Each section writes only its own list and error field. All writes that copy the current data go
 * through state.mutex, so concurrent loads build on the latest data instead of overwriting each
 * other. After a successful approval the selected period is reloaded through switchPayPeriod.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.timemanagement.ApprovalError
import com.raltavo.escmobile.model.timesheet.ApprovalAction
import com.raltavo.escmobile.model.timesheet.ApprovalRequest
import com.raltavo.escmobile.model.timesheet.ApprovalStatus
import com.raltavo.escmobile.model.timesheet.PayPeriod
import com.raltavo.escmobile.model.timesheet.TimeApproveRequest
import com.raltavo.escmobile.model.timesheet.TimesheetData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.TimeEntryRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.HapticsUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class TimesheetViewModel @Inject constructor(
    private val timeEntryRepository: TimeEntryRepository,
    private val hapticsUtil: HapticsUtil,
    private val tracker: Tracker,
) : ViewModel() {

    /**
     * Starts in FeedbackLoading with null data; data stays null until initTimesheetData has loaded
     * the pay periods.
     */
    var state: UiState<TimesheetData> by mutableStateOf(UiState(LoadData.FeedbackLoading))
        private set

    /**
     * This is the only load marked retryable. Because pay periods are fetched only while data is
     * null, a retry after they succeeded skips straight to the period switch.
     */
    fun initTimesheetData(employeeId: Int?, approvalError: ApprovalError?): Job = launch(
        retryable = true,
        onLoadData = { ::state.loadData(it) }
    ) {
        if (state.data == null) {
            val payPeriodsResult = timeEntryRepository.getPayPeriods(employeeId)
            // The current period's idx fills two constructor arguments at once, so the first
            // switch below works on that period.
            state = state.copy(
                data = TimesheetData(
                    payPeriodsResult.referenceData.employee,
                    payPeriodsResult.content.currentPeriod.idx,
                    payPeriodsResult.content.currentPeriod.idx,
                    payPeriodsResult.content.payPeriods,
                    payPeriodsResult.referenceData.payGroups
                )
            )
        }
        // Joining makes this job finish only after the total-hours load has finished.
        // approvalError is passed through so it shows on the reloaded period.
        switchPayPeriod(state.data!!.selectedPeriod, approvalError).join()
    }

    /**
     * On failure, the requested period still becomes selected, with approval status and totals
     * cleared and the message kept in totalHoursError. LoadData.None is then reported instead of
     * the failing data, so the error stays inside the period view and is not sent to loadData.
     */
    fun switchPayPeriod(
        payPeriod: PayPeriod.Item,
        approvalError: ApprovalError? = null
    ): Job = launch(
        onLoadData = { data ->
            val info = data.info
            if (info != null) {
                state.mutex.withLock {
                    state.data?.let { current ->
                        state = state.copy(
                            data = current.copy(
                                selectedPeriodId = payPeriod.payPeriodId,
                                approvalStatus = null,
                                approvalError = null,
                                totalHoursList = null,
                                totalHoursError = info.message,
                            ),
                        )
                    }
                }
                ::state.loadData(LoadData.None)
            } else {
                ::state.loadData(data)
            }
        },
    ) {
        // Needs data from initTimesheetData; the same employeeId is used for every section fetch
        // below.
        val employeeId = state.data!!.employee.employeeId
        val totalHoursResult = timeEntryRepository.getTotalHours(payPeriod.payPeriodId, employeeId)
        state.mutex.withLock {
            // Trace: on the first load the status is built from the loaded flags twice, so
            // previous equals the new flags. A reload after an approval keeps that first previous
            // and swaps in the new flags. A failed switch sets approvalStatus to null, so the next
            // successful load starts fresh again.
            state.data?.let { current ->
                state = state.copy(
                    data = current.copy(
                        selectedPeriodId = payPeriod.payPeriodId,
                        // Keeps the earlier previous flags when present, otherwise starts from the loaded ones
                        approvalStatus = ApprovalStatus(
                            current.approvalStatus?.previous
                                ?: totalHoursResult.referenceData.approvalStatus.statusFlags,
                            totalHoursResult.referenceData.approvalStatus.statusFlags,
                        ),
                        approvalError = approvalError,
                        totalHoursList = totalHoursResult
                    )
                )
            }
        }

        // Section loads are not joined here, so this job can complete while punches, hours or
        // dollars are still loading. Their failure handlers only set the section error and never
        // call loadData.
        if (totalHoursResult.referenceData.access.punches) {
            launch(
                onLoadData = { punchesLoadData ->
                    val info = punchesLoadData.info
                    if (info != null) {
                        state.mutex.withLock {
                            state.data?.let { current ->
                                state = state.copy(
                                    data = current.copy(punchesError = info.message)
                                )
                            }
                        }
                    }
                },
            ) {
                val punchesResult = timeEntryRepository.getPunches(
                    payPeriod.payPeriodId,
                    employeeId
                )
                // A success clears any punches error left over from an earlier failed attempt.
                state.mutex.withLock {
                    state.data?.let { current ->
                        state = state.copy(
                            data = current.copy(punchesList = punchesResult, punchesError = null)
                        )
                    }
                }
            }
        }

        // Same pattern as punches: the access flag gates the fetch, and errors go only to
        // hoursError.
        if (totalHoursResult.referenceData.access.hours) {
            launch(
                onLoadData = { hoursLoadData ->
                    val info = hoursLoadData.info
                    if (info != null) {
                        state.mutex.withLock {
                            state.data?.let { current ->
                                state = state.copy(
                                    data = current.copy(hoursError = info.message)
                                )
                            }
                        }
                    }
                }
            ) {
                val hoursResult = timeEntryRepository.getHours(
                    payPeriod.payPeriodId,
                    employeeId
                )
                state.mutex.withLock {
                    state.data?.let { current ->
                        state = state.copy(
                            data = current.copy(hoursList = hoursResult, hoursError = null)
                        )
                    }
                }
            }
        }

        // Same pattern again for dollars, with failures reported only through dollarsError.
        if (totalHoursResult.referenceData.access.dollars) {
            launch(
                onLoadData = { dollarsLoadData ->
                    val info = dollarsLoadData.info
                    if (info != null) {
                        state.mutex.withLock {
                            state.data?.let { current ->
                                state = state.copy(
                                    data = current.copy(dollarsError = info.message)
                                )
                            }
                        }
                    }
                },
            ) {
                val dollarsResult = timeEntryRepository.getDollars(
                    payPeriod.payPeriodId,
                    employeeId
                )
                state.mutex.withLock {
                    state.data?.let { current ->
                        state = state.copy(
                            data = current.copy(dollarsList = dollarsResult, dollarsError = null)
                        )
                    }
                }
            }
        }
    }

    /**
     * Every outcome is passed to loadData; a failure first triggers failure haptics and a failure
     * tracking event.
     */
    fun updateTimesheetApprovalStatus(
        approvalAction: ApprovalAction,
        trackerCategoryType: String,
    ): Job = launch(
        onLoadData = { data ->
            val info = data.info
            if (info != null) {
                hapticsUtil.feedbackOnFailure()
                trackFailedApproval(trackerCategoryType, info.message)
            }
            ::state.loadData(data)
        }
    ) {
        val employeeId = state.data!!.employee.employeeId
        // NoAction maps to null, so no request is sent and the state is left as it is.
        val approvalRequest = when (approvalAction) {
            ApprovalAction.NoAction -> null
            ApprovalAction.EmployeeApprove -> ApprovalRequest.ApproveEmployee(employeeId)
            ApprovalAction.EmployeeUnapprove -> ApprovalRequest.UnapproveEmployee(employeeId)
            ApprovalAction.SupervisorApprove -> ApprovalRequest.ApproveSupervisor(employeeId)
            ApprovalAction.SupervisorUnapprove -> ApprovalRequest.UnapproveSupervisor(employeeId)
        }

        if (approvalRequest != null) {
            // Clears the previous approval error before sending, so a stale message does not stay
            // visible during the new attempt.
            state.mutex.withLock {
                state.data?.let { current ->
                    state = state.copy(data = current.copy(approvalError = null))
                }
            }
            val approveTimesheetResult = timeEntryRepository.approveTimesheet(
                TimeApproveRequest(
                    payPeriodId = state.data!!.selectedPeriodId,
                    requests = listOf(approvalRequest)
                )
            )
            // Only one request is sent, so only the first result is inspected. An empty result
            // list changes nothing.
            approveTimesheetResult.content.results.firstOrNull()?.let { firstResult ->
                firstResult.error?.let { error ->
                    state.mutex.withLock {
                        state.data?.let { current ->
                            state = state.copy(
                                data = current.copy(
                                    approvalError = ApprovalError(
                                        employeeId,
                                        error.message
                                    )
                                ),
                            )
                        }
                    }
                    // A per-item error is handled here rather than through onLoadData, so feedback
                    // and tracking happen in this branch.
                    hapticsUtil.feedbackOnFailure()
                    trackFailedApproval(trackerCategoryType, error.message)
                } ?: run {
                    // A result with no error and isSuccess false does nothing at all.
                    if (firstResult.isSuccess) {
                        // The reload is not joined, so success haptics and tracking fire without
                        // waiting for the new data.
                        switchPayPeriod(state.data!!.selectedPeriod)
                        hapticsUtil.feedbackOnSuccess()
                        trackSuccessfulApproval(
                            trackerCategoryType = trackerCategoryType,
                            payPeriod = state.data!!.selectedPeriod,
                            approvalRequest = approvalRequest
                        )
                    }
                }
            }
        }
    }

    /**
     * If error is null, the label reads "Fail:null".
     */
    private fun trackFailedApproval(trackerCategoryType: String, error: String?) {
        tracker.trackEvent(
            category = trackerCategoryType,
            action = "Submit",
            label = "Fail:$error"
        )
    }

    private fun trackSuccessfulApproval(
        trackerCategoryType: String,
        payPeriod: PayPeriod.Item,
        approvalRequest: ApprovalRequest
    ) {
        tracker.trackEvent(
            category = trackerCategoryType,
            action = "Submit",
            label = "Success"
        )
        // The label is the number of days from the period's stop date (parsed as MM/dd/yyyy) to
        // today. A stop date two days ago gives "2", one three days ahead gives "-3". Text in any
        // other format makes LocalDate.parse throw.
        tracker.trackEvent(
            category = trackerCategoryType,
            action = "Submit Day",
            label = ChronoUnit.DAYS.between(
                LocalDate.parse(
                    payPeriod.payPeriod.date.stopDate,
                    DateTimeFormatter.ofPattern("MM/dd/yyyy")
                ),
                LocalDate.now()
            ).toString()
        )
        // Each request type maps to its own label, with employee actions prefixed EE and
        // supervisor actions prefixed SUP.
        tracker.trackEvent(
            category = trackerCategoryType,
            action = "Type",
            label = when (approvalRequest) {
                is ApprovalRequest.ApproveEmployee -> "EE Approve"
                is ApprovalRequest.UnapproveEmployee -> "EE Unapprove"
                is ApprovalRequest.ApproveSupervisor -> "SUP Approve"
                is ApprovalRequest.UnapproveSupervisor -> "SUP Unapprove"
            }
        )
    }

    /**
     * Delegates to the clearInfo extension on the state property, which is used to dismiss shown
     * feedback.
     */
    fun clearInfo() = (::state).clearInfo()
}
