/*
 * Presents PunchViewModel.state, bound to one instance, as a property object that supports both
 * get and set.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PunchViewModelOnReceiveRef1(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PunchViewModel::class.java,
        "state",
        "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
        0
    ) {
    /**
     * Returns the receiver's current state, read at the moment of the call.
     */
    override fun get(): Any {
        return (receiver as PunchViewModel).state
    }

    /**
     * Stores the value into the receiver's state; the value must be a UiState.
     */
    override fun set(value: Any?) {
        (receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
