/*
 * Returns a bound `::state` reference, the same property the nested reference targets.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.onboardingDataStateRef get() = ::state
