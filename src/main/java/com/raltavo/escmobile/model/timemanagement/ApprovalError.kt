/*
 * Error text tied to one employee id; its presence in Employee.Data blocks selection.
 */
package com.raltavo.escmobile.model.timemanagement

data class ApprovalError(
    val employeeId: Int,
    val error: String
)
