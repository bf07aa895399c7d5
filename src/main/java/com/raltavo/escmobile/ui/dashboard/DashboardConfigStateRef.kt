/*
 * Binds DashboardViewModel.state as a mutable property reference, letting code that takes a
 * KMutableProperty0 read the current UI state and assign a replacement on this owner.
 */
package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DashboardConfigStateRef(owner: DashboardViewModel) :
    MutablePropertyReference0Impl(owner, DashboardViewModel::class.java, "state", "getState()Lcom/raltavo/escmobile/model/ui/UiState;", 0) {
    override fun get(): Any? {
        return (receiver as DashboardViewModel).state
    }

    /**
     * Assigning anything that is not a UiState throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as DashboardViewModel).state = (value as UiState<DashboardData>)
    }
}
