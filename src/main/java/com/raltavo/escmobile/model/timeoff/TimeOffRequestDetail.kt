package com.raltavo.escmobile.model.timeoff

/**
 * The three response statuses, kept as exact string values.
 */
const val ResponseStatusApproved = "Approved"
const val ResponseStatusDeclined = "Declined"
const val ResponseStatusUnanswered = "Unanswered"
