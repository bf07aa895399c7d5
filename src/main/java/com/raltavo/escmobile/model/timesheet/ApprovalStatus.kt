/*
 * Derives a timesheet's approval and checkbox flags from its current status code by testing that
 * code with partOf against the code lists in ApprovalStatusKt. All flags are computed once at
 * construction, and previous is stored but never read here.
 */
package com.raltavo.escmobile.model.timesheet

import com.raltavo.escmobile.view.common.partOf

data class ApprovalStatus(
    val previous: Int? = null,
    val current: Int
) {
    val employeeApproved = current partOf EmployeeApprovedStatusArray
    val employeeCanChange = current partOf EmployeeCanChangeStatusArray
    val supervisorApproved = current partOf SupervisorApprovedStatusArray
    val supervisorCanChange = current partOf SupervisorCanChangeStatusArray
    val enabledCheckBoxStatus = current partOf EnabledCheckboxStatusArray
    val disabledCheckBoxStatus = current partOf DisabledCheckboxStatusArray
    val doneCheckBoxStatus = current partOf DoneCheckMarkStatusArray

    /**
     * Approve is offered to a role only when its approved flag is false and its can-change flag is
     * true, so one status code drives both the button and the checkmark.
     */
    val employeeApproveEnabled = !employeeApproved && employeeCanChange
    val supervisorApproveEnabled = !supervisorApproved && supervisorCanChange
}
