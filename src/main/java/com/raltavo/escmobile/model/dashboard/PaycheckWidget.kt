package com.raltavo.escmobile.model.dashboard

import java.time.ZonedDateTime

/**
 * payDate keeps its zone; netAmount is a Double, not exact decimal.
 */
data class PaycheckWidget(
    val eventId: String,
    val companyName: String,
    val payDate: ZonedDateTime,
    val netAmount: Double,
)
