/*
 * Presents the view model's state as a bound mutable property reference whose getter and setter go
 * straight to DashboardViewModel.state on the owner.
 */
package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CovidStateRef(owner: DashboardViewModel) :
    MutablePropertyReference0Impl(owner, DashboardViewModel::class.java, "state", "getState()Lcom/raltavo/escmobile/model/ui/UiState;", 0) {
    override fun get(): Any? {
        return (receiver as DashboardViewModel).state
    }

    /**
     * A non-UiState value fails the cast; the generic argument stays unchecked.
     */
    override fun set(value: Any?) {
        (receiver as DashboardViewModel).state = (value as UiState<DashboardData>)
    }
}
