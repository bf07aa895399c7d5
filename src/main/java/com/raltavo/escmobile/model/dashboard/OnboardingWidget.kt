package com.raltavo.escmobile.model.dashboard

/**
 * Public status strings; comparing them with == is exact and case-sensitive.
 */
const val OnboardingStatusStart = "StartNow"
const val OnboardingStatusSubmitted = "Submitted"
const val OnboardingStatusContinue = "Continue"
const val OnboardingStatusError = "Error"

/**
 * Private to this file; note that KILLED alone is uppercase.
 */
private const val DocumentStatusApproval = "Admin Approval"
private const val DocumentStatusInProgress = "In Progress"
private const val DocumentStatusNotStarted = "Not Started"
private const val DocumentStatusComplete = "Complete"
private const val DocumentStatusKilled = "KILLED"
private const val DocumentStatusError = "Error"
