/*
 * Exposes DashboardViewModel.state as a writable property reference bound to obj; both accessors
 * cast obj, so any other receiver type fails on first use.
 */
package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ClearInfoStateRef(obj: Any?) : MutablePropertyReference0Impl(
    obj,
    DashboardViewModel::class.java,
    "state",
    "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
    0
) {
    override fun get(): Any? {
        return (receiver as DashboardViewModel).state
    }

    /**
     * Only the UiState class is checked at runtime; its DashboardData type argument is not.
     */
    override fun set(value: Any?) {
        (receiver as DashboardViewModel).state = (value as UiState<DashboardData>)
    }
}
