/*
 * Returns this view model's `state` property as a bound reference.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.widgetDataStateRef get() = ::state
