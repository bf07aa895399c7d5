/*
 * Wraps a list of employee ids into one value for batch use.
 */
package com.raltavo.escmobile.model.timemanagement

data class BatchRequest(
    val employeeIds: List<Int>
)
