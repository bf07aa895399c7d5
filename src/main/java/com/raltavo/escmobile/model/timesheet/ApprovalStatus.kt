package com.raltavo.escmobile.model.timesheet

import com.raltavo.escmobile.view.common.partOf

data class ApprovalStatus(
    val previous: Int? = null,
    val current: Int
) {
    /**
     * Every flag is derived from current alone; previous is never read in this class.
     */
    val employeeApproved = partOf(current, EmployeeApprovedStatusArray)
    val employeeCanChange = partOf(current, EmployeeCanChangeStatusArray)
    val supervisorApproved = partOf(current, SupervisorApprovedStatusArray)
    val supervisorCanChange = partOf(current, SupervisorCanChangeStatusArray)
    val enabledCheckBoxStatus = partOf(current, EnabledCheckboxStatusArray)
    val disabledCheckBoxStatus = partOf(current, DisabledCheckboxStatusArray)
    val doneCheckBoxStatus = partOf(current, DoneCheckMarkStatusArray)

    /**
     * Enabled only when not yet approved and still changeable: code 5 gives true, code 7 gives
     * false.
     */
    val employeeApproveEnabled = !employeeApproved && employeeCanChange
    val supervisorApproveEnabled = !supervisorApproved && supervisorCanChange
}
