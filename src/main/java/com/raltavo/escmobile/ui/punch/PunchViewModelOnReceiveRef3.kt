/*
 * Binds a PunchViewModel to its state property so that code holding only the reference can read or
 * replace that state.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PunchViewModelOnReceiveRef3(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PunchViewModel::class.java,
        "state",
        "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
        0
    ) {
    /**
     * Reads state from the receiver on every call rather than caching it.
     */
    override fun get(): Any {
        return (receiver as PunchViewModel).state
    }

    /**
     * Reassigns the view model's state; a value of the wrong type throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
