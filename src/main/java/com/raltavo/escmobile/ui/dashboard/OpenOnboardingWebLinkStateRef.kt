/*
 * Returns the view model's `state` property as a bound reference.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.openOnboardingWebLinkStateRef get() = ::state
