/*
 * Makes the mutable state of one PunchViewModel available as a bound property reference for
 * reading and writing.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PunchViewModelStateRef41(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PunchViewModel::class.java,
        "state",
        "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
        0
    ) {
    /**
     * Returns the live state of the captured view model on every call.
     */
    override fun get(): Any {
        return (receiver as PunchViewModel).state
    }

    /**
     * Sets the view model's state to the value, which must cast to UiState.
     */
    override fun set(value: Any?) {
        (receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
