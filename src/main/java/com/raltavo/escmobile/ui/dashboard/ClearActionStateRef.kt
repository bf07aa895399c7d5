/*
 * Wraps the view model's state property as a bound, writable property reference, so callers taking
 * a KMutableProperty0 can read or replace the dashboard UI state.
 */
package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ClearActionStateRef(owner: DashboardViewModel) :
    MutablePropertyReference0Impl(owner, DashboardViewModel::class.java, "state", "getState()Lcom/raltavo/escmobile/model/ui/UiState;", 0) {
    override fun get(): Any? {
        return (receiver as DashboardViewModel).state
    }

    /**
     * A value that is not a UiState throws ClassCastException here.
     */
    override fun set(value: Any?) {
        (receiver as DashboardViewModel).state = (value as UiState<DashboardData>)
    }
}
