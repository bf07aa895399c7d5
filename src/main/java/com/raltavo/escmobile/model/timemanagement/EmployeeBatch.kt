/*
 * Models a batch of per-employee approval results, each with optional employee data and an
 * optional error, plus reference data whose time format decides how times are read.
 */
package com.raltavo.escmobile.model.timemanagement

import com.raltavo.escmobile.model.api.ErrorMessage

/**
 * Only an exact, case-sensitive match makes decimalFormatted true.
 */
private const val HoursFloatString = "HOURS_FLOAT"

data class EmployeeBatch(
    val content: Content,
    val referenceData: ReferenceData,
) {
    data class Content(
        val approvalStatus: List<ApprovalStatus>,
    )

    /**
     * Data and error are both nullable, so callers must handle either, both or neither.
     */
    data class ApprovalStatus(
        val employeeId: Int,
        val data: EmployeeData?,
        val error: ErrorMessage?,
    )

    data class ApprovalStatusCode(val statusFlags: Int)

    data class EmployeeData(
        val approvalStatus: ApprovalStatusCode,
        val minutes: Int,
        val dollars: String,
    )

    data class ReferenceData(
        val timeFormat: String,
    ) {
        // True when times are given as decimal hours rather than hours and minutes
        val decimalFormatted: Boolean
            get() = timeFormat == HoursFloatString
    }
}
