/*
 * Holds a PunchViewModel as its receiver and forwards property reads and writes to that instance's
 * state.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PunchViewModelStateRef33(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PunchViewModel::class.java,
        "state",
        "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
        0
    ) {
    /**
     * No value is cached; each call reads the receiver's current state.
     */
    override fun get(): Any {
        return (receiver as PunchViewModel).state
    }

    /**
     * Assigning replaces the receiver's state, and a non-UiState argument throws.
     */
    override fun set(value: Any?) {
        (receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
