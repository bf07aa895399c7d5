/*
 * Gives a reference to `state` bound to this particular view model.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.onboardingDataNestedStateRef get() = ::state
