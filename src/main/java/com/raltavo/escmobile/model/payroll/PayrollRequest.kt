/*
 * Request model with a single field, the event id string.
 */
package com.raltavo.escmobile.model.payroll

data class PayrollRequest(
        val eventId: String
)
