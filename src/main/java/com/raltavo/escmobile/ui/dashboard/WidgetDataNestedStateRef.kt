/*
 * Yields a reference to `state` bound to the receiving view model.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.widgetDataNestedStateRef get() = ::state
