/*
 * Represents PunchViewModel.state for one receiver, so that state can be fetched or replaced
 * without direct access to the view model.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PunchViewModelStateRef51(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PunchViewModel::class.java,
        "state",
        "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
        0
    ) {
    /**
     * The receiver cast happens per call, and the current state is returned.
     */
    override fun get(): Any {
        return (receiver as PunchViewModel).state
    }

    /**
     * Overwrites state on the receiver; the value must be a UiState or the cast fails.
     */
    override fun set(value: Any?) {
        (receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
