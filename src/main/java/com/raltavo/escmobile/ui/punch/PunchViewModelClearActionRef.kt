/*
 * Exposes one PunchViewModel's state property as a property object that can be both read and
 * written, bound to that instance.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PunchViewModelClearActionRef(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PunchViewModel::class.java,
        "state",
        "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
        0
    ) {
    /**
     * Reads through the receiver on every call, so it returns the current state.
     */
    override fun get(): Any {
        return (receiver as PunchViewModel).state
    }

    /**
     * Casts the receiver and the value; a value that is not a UiState throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
