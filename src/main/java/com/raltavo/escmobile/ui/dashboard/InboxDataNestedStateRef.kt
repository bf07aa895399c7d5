/*
 * Returns a bound reference to this view model's `state` property, for inbox data.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.inboxDataNestedStateRef get() = ::state
