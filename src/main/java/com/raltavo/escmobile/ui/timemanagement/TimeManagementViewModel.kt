/*
 * Loads pay groups with their employees, then loads per-employee time data for the selected group
 * in batches, and lets the user select entries and approve or unapprove them. Each change to the
 * data reads the current state and writes a modified copy while holding state.mutex, so coroutines
 * running at the same time do not overwrite each other's updates. Loads run as cancellable jobs: a
 * pay group switch or refresh replaces the running load, while approval reloads run alongside it
 * until a switch cancels them. Progress and errors are published through the action field, which
 * clearAction resets.
 */
package com.raltavo.escmobile.ui.timemanagement

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.timemanagement.ApprovalError
import com.raltavo.escmobile.model.timemanagement.Employee
import com.raltavo.escmobile.model.timemanagement.LoadType
import com.raltavo.escmobile.model.timemanagement.PayGroup
import com.raltavo.escmobile.model.timemanagement.TimeManagementAction
import com.raltavo.escmobile.model.timemanagement.TimeManagementData
import com.raltavo.escmobile.model.timesheet.ApprovalRequest
import com.raltavo.escmobile.model.timesheet.TimeApproveRequest
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.repository.TimeEntryRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.HapticsUtil
import com.raltavo.escmobile.view.common.partOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject

/**
 * Gets the repository for time data, a connectivity check used before showing initial progress,
 * and haptics used to signal the approval outcome.
 */
internal class TimeManagementViewModel @Inject constructor(
    private val timeEntryRepository: TimeEntryRepository,
    private val connectionUtil: ConnectionUtil,
    private val hapticsUtil: HapticsUtil
) : ViewModel() {

    /**
     * The current generic or refresh load, replaced after the old one is cancelled.
     */
    private var employeeDataListJob: Job? = null

    /**
     * Reloads started after approvals; finished jobs are pruned when a new one is added, and all
     * of them are cancelled on a pay group switch.
     */
    private val approvalReloadJobs = mutableListOf<Job>()

    /**
     * Starts as FeedbackLoading with no data, so every handler guards with state.data?.let and
     * does nothing until the first load sets data.
     */
    var state by mutableStateOf(UiState<TimeManagementData>(LoadData.FeedbackLoading))
        private set

    init {
        launch(true, (::state)::loadData) {
            state = state.copy(data = TimeManagementData(timeEntryRepository.getPayGroupsAndEmployees()))
            val data = state.data!!
            // join waits until the switch has set the selection and started the employee load; it
            // does not wait for that load to finish.
            switchPayGroup(data.payGroupList.first()).join()
        }
    }

    /**
     * The list is cleared before loading so that entries of the old group do not appear under the
     * new one; the load starts after the lock is released.
     */
    fun switchPayGroup(payGroup: PayGroup) = launch {
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(
                    data = data.copy(selectedPayGroupId = payGroup.id, payGroupEmployeeDataList = listOf())
                )
            }
        }
        getPayGroupEmployeeItems(payGroup.employees)
    }

    private fun getPayGroupEmployeeItems(
        employees: List<Employee>,
        loadType: LoadType = LoadType.Generic,
        approvalErrors: List<ApprovalError> = listOf()
    ) {
        // Generic, the default used by switchPayGroup, and Refresh share the single tracked job;
        // Approval and Unapproval each add their own job to approvalReloadJobs.
        when (loadType) {
            LoadType.Generic, LoadType.Refresh -> {
                // A refresh or pay group switch cancels the previous load, so entries from an
                // older pay group cannot land in the list after a switch. Approval reloads are not
                // stored in employeeDataListJob, so they run alongside it; a pay group switch
                // cancels them as well.
                if (loadType == LoadType.Generic) {
                    approvalReloadJobs.forEach { it.cancel() }
                    approvalReloadJobs.clear()
                }
                employeeDataListJob?.cancel()
                employeeDataListJob = payGroupEmployeeItemsJob(employees, loadType, approvalErrors)
            }
            LoadType.Approval, LoadType.Unapproval -> {
                // Pruning here keeps the list from growing with finished jobs across many
                // approvals.
                approvalReloadJobs.removeAll { !it.isActive }
                approvalReloadJobs.add(payGroupEmployeeItemsJob(employees, loadType, approvalErrors))
            }
        }
    }

    /**
     * On a reported failure it passes the info to loadData and also sets
     * HideLoadingProgressUponError so that progress stops being shown.
     */
    private fun payGroupEmployeeItemsJob(
        employees: List<Employee>,
        loadType: LoadType,
        approvalErrors: List<ApprovalError>
    ) = launch(onLoadData = { data ->
        if (data.info != null) {
            ::state.loadData(data)
            state.mutex.withLock {
                state.data?.let { top ->
                    state = state.copy(
                        data = top.copy(action = TimeManagementAction.HideLoadingProgressUponError)
                    )
                }
            }
        }
    }) {
        // An empty group produces no progress action and no repository call.
        if (employees.isEmpty()) return@launch
        var nLoaded = 0
        // The initial 0-of-n progress is shown only when connected; later progress comes with each
        // received batch.
        if (connectionUtil.isConnected) {
            state.mutex.withLock {
                state.data?.let { top ->
                    state = state.copy(
                        data = top.copy(
                            action = TimeManagementAction.ShowLoadingProgress(
                                0, employees.size, loadType, approvalErrors.isNotEmpty()
                            )
                        )
                    )
                }
            }
        }
        // Each emission is a batch; with 10 employees received as 4, 4 and 2, progress goes 4/10,
        // 8/10, 10/10.
        timeEntryRepository.getEmployeeDataList(employees).collect { data ->
            state.mutex.withLock {
                state.data?.let { top ->
                    // Replace each received entry, attaching its approval error if there is one
                    val list = top.payGroupEmployeeDataList.toMutableList()
                    for (employeeData in data) {
                        list.removeIf { it.employeeId == employeeData.employeeId }
                        // The first matching error is attached; an employee without one gets null,
                        // which clears an error left by an earlier approval.
                        val error = approvalErrors.firstOrNull { it.employeeId == employeeData.employeeId }
                        list.add(employeeData.copy(approvalError = error))
                    }
                    nLoaded += data.size
                    state = state.copy(
                        data = top.copy(
                            payGroupEmployeeDataList = list,
                            action = TimeManagementAction.ShowLoadingProgress(
                                nLoaded, employees.size, loadType, approvalErrors.isNotEmpty()
                            )
                        )
                    )
                }
            }
        }
    }

    fun onAllEmployeesSelected(
        selected: Boolean,
        unapprovedGroup: Boolean
    ) = launch {
        state.mutex.withLock {
            state.data?.let { top ->
                val ids = if (unapprovedGroup)
                    // Only ids from the chosen group count; entries that pass partOf(ids) and
                    // canBeSelected are replaced by copies with the new flag, which moves them to
                    // the end of the list.
                    top.unapprovedEmployees.map { it.id }.toIntArray()
                else top.approvedEmployees.map { it.id }.toIntArray()
                val list = top.payGroupEmployeeDataList.filter {
                    it.employeeId.partOf(ids) && it.canBeSelected
                }
                val newList = top.payGroupEmployeeDataList.toMutableList()
                newList.removeAll(list)
                newList.addAll(list.map { it.copy(selected = selected) })
                state = state.copy(data = top.copy(payGroupEmployeeDataList = newList))
            }
        }
    }

    fun onEmployeeSelected(selected: Boolean, employee: Employee) = launch {
        state.mutex.withLock {
            state.data?.let { top ->
                var list = top.payGroupEmployeeDataList
                val empData = top.payGroupEmployeeDataList.firstOrNull { it.employeeId == employee.id }
                empData?.let {
                    // Only a changed flag replaces the entry, moving it to the end; a missing
                    // employee or an unchanged flag leaves the list as it is.
                    if (it.selected != selected) {
                        val newList = top.payGroupEmployeeDataList.toMutableList()
                        newList.remove(empData)
                        newList.add(empData.copy(selected = selected))
                        list = newList
                    }
                }
                state = state.copy(data = top.copy(payGroupEmployeeDataList = list))
            }
        }
    }

    fun massApproveEmployees(
        loadType: LoadType,
        employees: List<Employee>
    ) = launch(onLoadData = { data ->
        ::state.loadData(data)
        if (data.info != null) {
            // A reported failure also triggers failure haptics, in addition to the info placed in
            // state.
            hapticsUtil.feedbackOnFailure()
        }
    }) {
        // All employees go in one request for the selected pay group's period; any loadType other
        // than Approval becomes an unapprove request.
        val payPeriodIdx = state.data!!.selectedPayGroup.payPeriodIdx
        val requests = employees.map {
            if (loadType == LoadType.Approval)
                ApprovalRequest.ApproveSupervisor(it.id)
            else
                ApprovalRequest.UnapproveSupervisor(it.id)
        }
        val approvalRequest = TimeApproveRequest(payPeriodIdx, requests)
        val resultDTO = timeEntryRepository.approveTimesheet(approvalRequest)
        // Results without an error count as success and produce no ApprovalError.
        val approvalErrors = resultDTO.content.results.mapNotNull {
            it.error?.let { error ->
                ApprovalError(employeeId = it.employeeId, error = error.message)
            }
        }
        // Only the employees acted on are reloaded, so their entries show the new status and any
        // error; this call only starts the reload, so the success haptic fires without waiting for
        // it.
        getPayGroupEmployeeItems(employees, loadType, approvalErrors)
        hapticsUtil.feedbackOnSuccess()
    }

    fun setTimesheetEmployee(
        employee: Employee
    ) = launch {
        state.mutex.withLock {
            state.data?.let { top ->
                state = state.copy(data = top.copy(timesheetEmployee = employee))
            }
        }
    }

    fun updateEmployeeFromTimesheet(
        employee: Employee
    ) = launch {
        state.mutex.withLock {
            state.data?.let { top ->
                val list = top.payGroupEmployeeDataList.toMutableList()
                // removeIf returns true only when an entry with this id differs from the
                // timesheet's data, so an unchanged entry keeps its place and only a changed one
                // is replaced at the end.
                if (list.removeIf { it.employeeId == employee.id && it != employee.data })
                    list.add(employee.data!!)
                state = state.copy(data = top.copy(payGroupEmployeeDataList = list))
            }
        }
    }

    /**
     * Sets action back to NoAction and leaves the rest of the data untouched.
     */
    fun clearAction() = launch {
        state.mutex.withLock {
            state.data?.let { top ->
                state = state.copy(data = top.copy(action = TimeManagementAction.NoAction))
            }
        }
    }


    fun clearInfo() = ::state.clearInfo()
}
