/*
 * Gives a bound reference to the view model's own `state` property.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.inboxDataStateRef get() = ::state
