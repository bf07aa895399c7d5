/*
 * Returns a bound reference to the receiving view model's `state` property.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.widgetDataStateRef5 get() = ::state
