/*
 * Gives get and set access to a single PunchViewModel's state through a property reference bound
 * to that view model.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PunchViewModelUpdateStateRef(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PunchViewModel::class.java,
        "state",
        "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
        0
    ) {
    /**
     * Reads the receiver's state afresh on every call.
     */
    override fun get(): Any {
        return (receiver as PunchViewModel).state
    }

    /**
     * Replaces the receiver's state with the value; a non-UiState value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
