/*
 * Request that Gson serializes with an event ID, a status date and a nullable rejection comment.
 */
package com.raltavo.escmobile.model.payroll

import com.google.gson.annotations.SerializedName

data class PayrollApprovalRequest(
    @SerializedName("EventId") val eventId: String,
    @SerializedName("PrStatusDate") val prStatusDate: String,
    @SerializedName("RejectionComment") val rejectionComment: String?,
)
