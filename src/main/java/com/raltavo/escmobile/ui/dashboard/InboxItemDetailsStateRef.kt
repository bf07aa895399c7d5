/*
 * Returns the receiver's `state` property as a bound property reference.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.inboxItemDetailsStateRef get() = ::state
