/*
 * Gives read and write access to PunchViewModel.state as a property object tied to one receiver
 * instance.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.UiState
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PunchViewModelDownloadRef2(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PunchViewModel::class.java,
        "state",
        "getState()Lcom/raltavo/escmobile/model/ui/UiState;",
        0
    ) {
    /**
     * Resolves the receiver on each call, so later reassignments of state are visible.
     */
    override fun get(): Any {
        return (receiver as PunchViewModel).state
    }

    /**
     * Writes through to the view model; anything other than a UiState fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as PunchViewModel).state = value as UiState<PunchData>
    }
}
