/*
 * Returns a bound reference to the `state` property of the receiver.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.unreadInboxItemCountStateRef get() = ::state
