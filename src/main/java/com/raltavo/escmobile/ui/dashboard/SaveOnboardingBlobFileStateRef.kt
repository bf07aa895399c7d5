/*
 * Gives a bound `::state` reference taken on this view model instance.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.saveOnboardingBlobFileStateRef get() = ::state
