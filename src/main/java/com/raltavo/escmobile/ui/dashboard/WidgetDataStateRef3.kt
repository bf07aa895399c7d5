/*
 * Gives a bound `::state` reference, evaluated each time it is read.
 */
package com.raltavo.escmobile.ui.dashboard

internal inline val DashboardViewModel.widgetDataStateRef3 get() = ::state
