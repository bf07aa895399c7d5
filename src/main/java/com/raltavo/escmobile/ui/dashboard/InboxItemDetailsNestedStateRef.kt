/*
 * Yields a bound `::state` reference taken on the receiving view model.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.inboxItemDetailsNestedStateRef get() = ::state
