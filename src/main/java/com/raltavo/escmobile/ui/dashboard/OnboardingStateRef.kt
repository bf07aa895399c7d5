/*
 * Gives a bound, writable property reference to DashboardViewModel.state, letting code that takes
 * a KMutableProperty0 read the UI state and store a replacement on the owner.
 */
package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class OnboardingStateRef(owner: DashboardViewModel) :
    MutablePropertyReference0Impl(owner, DashboardViewModel::class.java, "state", "getState()Lcom/raltavo/escmobile/model/ui/UiState;", 0) {
    override fun get(): Any? {
        return (receiver as DashboardViewModel).state
    }

    /**
     * A value of another type throws ClassCastException on assignment.
     */
    override fun set(value: Any?) {
        (receiver as DashboardViewModel).state = (value as UiState<DashboardData>)
    }
}
