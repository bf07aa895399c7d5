/*
 * Describes one paycheck as Gson maps it from PascalCase JSON keys.
 */
package com.raltavo.escmobile.model.paycheck

import com.google.gson.annotations.SerializedName

import java.time.ZonedDateTime

data class Paycheck(
    @SerializedName("CompanyName")
    val companyName: String,
    @SerializedName("PayDate")
    val payDate: ZonedDateTime,
    @SerializedName("NetAmount")
    val netAmount: Double,
    @SerializedName("EventId")
    val eventId: String,
)
