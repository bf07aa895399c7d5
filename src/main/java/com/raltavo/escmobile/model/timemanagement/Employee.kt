/*
 * Employee with optional approval data; selection flags are copied from Data, which computes them.
 */
package com.raltavo.escmobile.model.timemanagement

import com.raltavo.escmobile.model.timesheet.ApprovalStatus

data class Employee(
    val id: Int,
    val name: String,
    val number: String,
    val data: Data? = null
) {
    /**
     * Without data, an employee is neither selectable nor selected.
     */
    val canBeSelected: Boolean = data?.canBeSelected ?: false
    val selected: Boolean = data?.selected ?: false

    data class Data(
        val employeeId: Int,
        val hours: String,
        val dollars: String,
        val approvalStatus: ApprovalStatus,
        val approvalError: ApprovalError? = null,
        val selected: Boolean = false
    ) {
        /**
         * Selectable only when the status enables the checkbox and no approval error is attached.
         */
        val canBeSelected: Boolean = approvalStatus.enabledCheckBoxStatus && approvalError == null
    }
}
