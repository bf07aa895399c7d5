package com.raltavo.escmobile.repository

private const val NOT_GONE_FISHING_PAGE_INDICATOR_HEADER = "Api-Version"

/**
 * Fraction of the session life span after which the session is checked.
 */
private const val ServerTimeoutCheckIntervalPercent = 0.8

/**
 * Mode codes must stay distinct so comparisons can tell them apart.
 */
private const val TimeOffBothMode = 1
private const val TimeOffRequestsMode = 2
private const val TimeOffBalancesMode = 3
